// Stand-in for org.bukkit.configuration.file.FileConfigurationOptions of the Bukkit 1.12.2 API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private boolean copyDefaults;
    private String header;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    /** When true, saving writes each default value that the configuration lacks. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public String header() {
        return header;
    }

    /** Text written above the values, each line as a comment. */
    public FileConfigurationOptions header(String value) {
        header = value;
        return this;
    }
}
