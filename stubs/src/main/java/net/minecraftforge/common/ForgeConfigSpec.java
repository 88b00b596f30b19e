// Stand-in for the Forge host.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    public final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        // A comment only goes into a written config file, and this stand-in writes none.
        public Builder comment(String text) {
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(name, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        public final String name;
        private final T defaultValue;
        private final int min, max;
        private T value;

        ConfigValue(String name, T defaultValue, int min, int max) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        /**
         * Gives null before load, unlike Forge, which throws when read before its config is
         * loaded.
         */
        public T get() {
            return value;
        }

        // A missing value, or one of the wrong kind, gives the default; an int out of range its nearest bound.
        @SuppressWarnings("unchecked")
        public void load(Object raw) {
            Object read = raw instanceof Integer i ? Math.max(min, Math.min(max, i)) : raw;
            value = defaultValue.getClass().isInstance(read) ? (T) read : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, boolean defaultValue) {
            super(name, defaultValue, 0, 0);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, int defaultValue, int min, int max) {
            super(name, defaultValue, min, max);
        }
    }
}
