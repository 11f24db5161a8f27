// Stand-in for Forge's ForgeConfigSpec: keys under their sections, readable once loaded.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Forge's load of a new file: every value takes its default. */
    public void load() {
        values.forEach(value -> value.reset());
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String path) { sections.add(path); return this; }
        public Builder pop() { sections.remove(sections.size() - 1); return this; }
        /**
         * Discards the comment, where Forge keeps it to write into the file.
         */
        public Builder comment(String... comment) { return this; }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(List.of(path), () -> defaultValue, new ConfigValue<>());
        }

        /**
         * min and max are ignored here, with no range check or correction, unlike Forge.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return define(List.of(path), () -> defaultValue, new IntValue());
        }

        /**
         * The element validator is ignored here, where Forge checks each element.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return define(path, defaultValue);
        }

        /**
         * Also ignores the validator.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return define(path, defaultValue);
        }

        /**
         * The validator is ignored here too.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return define(path, defaultSupplier, new ConfigValue<>());
        }

        private <T, V extends ConfigValue<T>> V define(List<String> path, Supplier<T> defaultSupplier, V value) {
            value.path = new ArrayList<>(sections);
            value.path.addAll(path);
            value.defaultSupplier = defaultSupplier;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        Supplier<T> defaultSupplier;
        private T value;

        public List<String> getPath() { return path; }
        public void set(T value) { this.value = value; }
        private void reset() { value = defaultSupplier.get(); }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
