// Stand-in for JCore, the JPush SDK core, which can't be had here: one stored setting: a store, a key and a value (the default until set).
package cn.jiguang.config;

public final class ConfigItem<T> {
    public final String storeName;
    public final String key;
    public final T value;

    public ConfigItem(String storeName, String key, T value) {
        this.storeName = storeName;
        this.key = key;
        this.value = value;
    }

    public ConfigItem<T> withValue(T newValue) {
        return new ConfigItem<>(storeName, key, newValue);
    }
}
