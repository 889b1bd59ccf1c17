// Stand-in for org.bukkit.configuration.file.FileConfiguration of the Bukkit 1.12.2 API: a
// configuration that is saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {

    private final FileConfigurationOptions options;

    protected FileConfiguration(FileConfigurationOptions options) {
        this.options = options;
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /** Writes saveToString() to the file, making its folder if it is missing. */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();
}
