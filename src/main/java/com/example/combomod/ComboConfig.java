/*
 * The HUD position, size and colour settings, kept in combo-mod.json in Fabric's config folder.
 * Defaults put the counter just below the screen centre at normal size, with colours from the
 * palette of ComboColorConfigScreen; each reset brings back the defaults of its own group only.
 */
package com.example.combomod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Every accessor reads or writes the one Settings instance held in the static field, so load and
 * resetColors take effect for all callers at once by replacing that instance.
 */
public final class ComboConfig {
    /**
     * Pretty printing writes combo-mod.json with one field per indented line, so the file stays
     * readable when edited by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final int DEFAULT_OFFSET_X = 0;
    private static final int DEFAULT_OFFSET_Y = 20;
    private static final float DEFAULT_SCALE = 1.0f;

    /**
     * Colours are packed ARGB ints with 0xFF in the top byte, so each default is fully opaque.
     */
    private static final int GREEN = 0xFF39D353;
    private static final int BLUE = 0xFF3E8EE3;
    private static final int RED = 0xFFE33E3E;
    private static final int ORANGE = 0xFFE3A83E;
    private static final int PURPLE = 0xFFB026FF;
    private static final int GOLD = 0xFFFFD700;
    private static final int WHITE = 0xFFFFFFFF;

    // The fields Gson reads and writes, with their defaults.
    private static final class Settings {
        int offsetX = DEFAULT_OFFSET_X;
        int offsetY = DEFAULT_OFFSET_Y;
        float scale = DEFAULT_SCALE;
        int goodColor = GREEN;
        int badColor = RED;
        int sessionLineColor = BLUE;
        int allTimeLineColor = ORANGE;
        int onScreenStarColor = GOLD;
        int allTimeStarColor = PURPLE;
        // Low to high, paired by position with ComboHud's best-combo thresholds.
        int[] bestColors = {WHITE, GREEN, BLUE, PURPLE, ORANGE, GOLD};
    }

    private static Settings settings = new Settings();

    private ComboConfig() {}

    /**
     * The path is resolved on every call rather than stored, so load and save both use whatever
     * folder FabricLoader reports at that moment.
     */
    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("combo-mod.json");
    }

    /**
     * Defaults are put back before reading, so a missing, empty or unreadable file leaves defaults
     * rather than earlier in-memory values. Because Gson builds Settings through its no-argument
     * constructor, keys absent from the file keep their field defaults.
     */
    public static void load() {
        settings = new Settings();
        Path file = file();
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            Settings read = GSON.fromJson(reader, Settings.class);
            // Gson gives null for a file with no content, and the defaults set above then stay.
            if (read != null) settings = read;
        } catch (IOException | JsonParseException e) {
            System.err.println("[combo-mod] Could not read " + file + ", using defaults: " + e.getMessage());
        }
    }

    public static void save() {
        Path file = file();
        try {
            // The config folder may not exist yet; without this the writer below would fail.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(settings, writer);
            }
        } catch (IOException e) {
            // A failed save is only logged; the in-memory settings keep the new values, and the
            // next load reads the old file.
            System.err.println("[combo-mod] Could not save " + file + ": " + e.getMessage());
        }
    }

    public static int getOffsetX() { return settings.offsetX; }
    /**
     * The setters only change memory and check no ranges; nothing reaches the file until save() is
     * called.
     */
    public static void setOffsetX(int offsetX) { settings.offsetX = offsetX; }
    public static int getOffsetY() { return settings.offsetY; }
    public static void setOffsetY(int offsetY) { settings.offsetY = offsetY; }
    public static float getScale() { return settings.scale; }
    public static void setScale(float scale) { settings.scale = scale; }

    public static void resetPosition() {
        settings.offsetX = DEFAULT_OFFSET_X;
        settings.offsetY = DEFAULT_OFFSET_Y;
    }

    public static void resetSize() { settings.scale = DEFAULT_SCALE; }

    public static int getGoodColor() { return settings.goodColor; }
    public static void setGoodColor(int color) { settings.goodColor = color; }
    public static int getBadColor() { return settings.badColor; }
    public static void setBadColor(int color) { settings.badColor = color; }
    public static int getSessionLineColor() { return settings.sessionLineColor; }
    public static void setSessionLineColor(int color) { settings.sessionLineColor = color; }
    public static int getAllTimeLineColor() { return settings.allTimeLineColor; }
    public static void setAllTimeLineColor(int color) { settings.allTimeLineColor = color; }
    public static int getOnScreenStarColor() { return settings.onScreenStarColor; }
    public static void setOnScreenStarColor(int color) { settings.onScreenStarColor = color; }
    public static int getAllTimeStarColor() { return settings.allTimeStarColor; }
    public static void setAllTimeStarColor(int color) { settings.allTimeStarColor = color; }
    /**
     * Index 0 is the lowest best-combo colour and 5 the highest; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getBestColor(int index) { return settings.bestColors[index]; }
    public static void setBestColor(int index, int color) { settings.bestColors[index] = color; }
    /**
     * This returns the live array held by settings, so writing into it changes the settings
     * directly.
     */
    public static int[] getBestColors() { return settings.bestColors; }

    /** Brings back every default colour and leaves position and size as they are. */
    public static void resetColors() {
        // Starting from a new Settings also gives bestColors a new array, so an array taken
        // earlier from getBestColors is no longer the one in use.
        Settings defaults = new Settings();
        defaults.offsetX = settings.offsetX;
        defaults.offsetY = settings.offsetY;
        defaults.scale = settings.scale;
        settings = defaults;
    }
}
