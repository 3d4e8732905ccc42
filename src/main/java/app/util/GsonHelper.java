package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.branetor.txzkbsapp.http.LzyResponse;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * Gson 工具类，封装常用 JSON 处理逻辑
 *
 */
public class GsonHelper {

    /**
     * Gson 单例实例，避免重复创建
     */
    private static final Gson GSON = new Gson();

    /**
     * 将 JSON 字符串解析为 LzyResponse 对象
     *
     * @param json JSON 字符串
     * @return LzyResponse 对象
     */
    public static LzyResponse parseResponse(String json) {
        // The shared Gson is thread-safe. null or empty json gives null, and malformed json throws
        // JsonSyntaxException.
        return GSON.fromJson(json, LzyResponse.class);
    }

    /**
     * 将 JsonElement 解析为指定类型的单个对象
     *
     * @param element JsonElement 对象
     * @param clazz   目标类型
     * @param <T>     泛型类型
     * @return 解析后的对象，若 element 为 null 或 JSON null，返回 null
     */
    public static <T> T fromJsonElement(JsonElement element, Class<T> clazz) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(element, clazz);
    }

    /**
     * 将 JsonElement 数组解析为指定类型的 List
     *
     * @param element JsonElement 对象（应为 JSON 数组）
     * @param clazz   元素类型
     * @param <T>     泛型类型
     * @return 解析后的 List，若 element 为 null 或非数组，返回空列表
     */
    public static <T> List<T> fromJsonArray(JsonElement element, Class<T> clazz) {
        if (element == null || element.isJsonNull() || !element.isJsonArray()) {
            // The empty list is immutable, so adding to it throws.
            return Collections.emptyList();
        }
        // The parameterized type is needed; with List.class alone, the elements would come back as
        // LinkedTreeMap objects.
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        return GSON.fromJson(element, type);
    }
}
