/*
 * Inflates the empty-list view and the no-more-data footer view with no parent, leaving the caller
 * to attach them.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.branetor.txzkbsapp.R;

public class EmptyViewFactory {


    public static View createEmptyView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.view_empty_nodata, null, false);
    }


    public static View createFootNoDataView(Context context){
        return LayoutInflater.from(context).inflate(R.layout.view_foot_nodata, null, false);
    }
}
