package callback;

import androidx.annotation.NonNull;

/**
 * 数值格式化接口
 */
public interface ValueFormatter {
    /**
     * 格式化数值
     * @param value 原始数值
     * @return 格式化后的字符串
     */
    @NonNull String format(float value);
}
