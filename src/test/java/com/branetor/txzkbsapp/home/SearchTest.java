/*
 * Searches devices by keyword on the search screen and checks the rows, their type icons, a row's
 * scan and the empty view. search() logs in, types the keyword and taps search. Each test then
 * waits on both the adapter's data and the laid-out rows. One test adds devices of type "15" and
 * of no type to the server under its lock, then searches twice so the second results are bound
 * into rows used by the first.
 */
package com.branetor.txzkbsapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.main.detail.device.DrinkDetailActivity;
import com.branetor.txzkbsapp.main.detail.device.SearchDeviceListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubState;

/** Device search: matching devices with their type icons, a row's scan, and the empty view. */
public class SearchTest extends HomeScreens {

    private SearchDeviceListActivity search(String keyword) {
        loggedIn("5");
        SearchDeviceListActivity a = start(SearchDeviceListActivity.class);
        ((EditText) a.findViewById(R.id.et_input_search)).setText(keyword);
        click(a.findViewById(R.id.tv_search));
        return a;
    }

    @Test
    public void keywordListsDevicesWithTypeIconsAndRowScanOpensDetail() {
        SearchDeviceListActivity a = search("西3栋");
        // Waiting on the child count as well makes sure the four rows exist as views before they
        // are read.
        settle(() -> a.adapter.getData().size() == 4 && a.deviceList.getChildCount() >= 4);
        List<String> rows = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rows.add(text(a.deviceList.getChildAt(i).findViewById(R.id.tvFloorName)));
            ImageView icon = a.deviceList.getChildAt(i).findViewById(R.id.img_type_icon);
            // getCreatedFromResId gives the resource the drawable was loaded from, so the icons
            // are compared by id.
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(List.of("西3栋饮水机", "西3栋洗衣机", "西3栋淋浴1号", "西3栋吹风机"), rows);
        // One icon per type, in the order the search returned the rows.
        assertEquals(List.of(R.mipmap.ys_icon, R.mipmap.xh_icon, R.mipmap.ly_icon, R.mipmap.cf_icon), icons);
        click(a.deviceList.getChildAt(0).findViewById(R.id.tv_scan_btn));
        // The scan must match the first row's device, so its drink detail screen opens with this
        // code.
        scan(a, "1102000001");
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1102000001", next(a, DrinkDetailActivity.class).getStringExtra("device_code"));
    }

    @Test
    public void resultsOfAnotherOrNoTypeShowNoIcon() {
        synchronized (state()) {
            // One type with no expected icon and a null type. String concatenation names the null
            // one 测试楼设备null.
            for (String type : new String[]{"15", null}) {
                StubState.Device d = new StubState.Device();
                // The size is read again on each pass, so the second device gets the next id and
                // code.
                d.id = 300 + state().devices.size();
                d.code = "15990000" + state().devices.size();
                d.name = "测试楼设备" + type;
                d.type = type;
                d.shop = 101;
                d.position = "测试楼";
                state().devices.put(d.code, d);
            }
        }
        SearchDeviceListActivity a = search("西3栋");
        settle(() -> a.adapter.getData().size() == 4 && a.deviceList.getChildCount() >= 4);
        // The next results are bound to the rows that show the icons of the first.
        ((EditText) a.findViewById(R.id.et_input_search)).setText("测试楼");
        click(a.findViewById(R.id.tv_search));
        // Waiting for the second row's name shows that the rows were bound again and no longer
        // show the earlier results.
        settle(() -> a.adapter.getData().size() == 2 && "测试楼设备null".equals(text(a.deviceList.getChildAt(1).findViewById(R.id.tvFloorName))));
        // Neither row may keep an icon left over from the rows it reused.
        for (int i = 0; i < 2; i++) assertNull(((ImageView) a.deviceList.getChildAt(i).findViewById(R.id.img_type_icon)).getDrawable());
    }

    @Test
    public void rowScanOfAnotherCodeIsRejected() {
        SearchDeviceListActivity a = search("饮水机");
        settle(() -> a.adapter.getData().size() == 3);
        click(a.deviceList.getChildAt(0).findViewById(R.id.tv_scan_btn));
        // Scans the second result's code from the first row's button.
        scan(a, a.adapter.getData().get(1).getDevice_code());
        settle(() -> "扫码设备码与选择的设备码不一致！".equals(toast()));
    }

    @Test
    public void noMatchShowsTheEmptyView() {
        SearchDeviceListActivity a = search("东1栋");
        // The first search fills the list, so the empty view below replaces real rows.
        settle(() -> a.adapter.getData().size() == 5);
        ((EditText) a.findViewById(R.id.et_input_search)).setText("图书馆");
        click(a.findViewById(R.id.tv_search));
        // The empty view is the single child, and its first child holds the 暂无数据 text.
        settle(() -> a.adapter.getData().isEmpty() && a.deviceList.getChildCount() == 1);
        assertEquals("暂无数据", text(((ViewGroup) a.deviceList.getChildAt(0)).getChildAt(0)));
    }
}
