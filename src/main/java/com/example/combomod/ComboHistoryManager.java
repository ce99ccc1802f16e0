/*
 * The ended combos (2 hits or more) of this session and of all time, oldest first, kept in
 * combo-mod-history.json in Fabric's config folder. load() takes the session that the last run
 * saved as the previous session and starts this one empty.
 */
package com.example.combomod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

public final class ComboHistoryManager {
    private static final Gson GSON = new Gson();

    // The live all-time and session lists, which are also what the file holds.
    private static final class History {
        List<Integer> allTime = new ArrayList<>();
        List<Integer> session = new ArrayList<>();
    }

    private static History history = new History();
    private static List<Integer> previousSessionHistory = new ArrayList<>();

    private ComboHistoryManager() {}

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("combo-mod-history.json");
    }

    public static void load() {
        history = new History();
        Path file = file();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                History read = GSON.fromJson(reader, History.class);
                if (read != null) history = read;
            } catch (IOException | JsonParseException e) {
                System.err.println("[combo-mod] Could not read " + file + ", starting empty: " + e.getMessage());
            }
        }
        previousSessionHistory = history.session;
        history.session = new ArrayList<>();
    }

    private static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(history, writer);
            }
        } catch (IOException e) {
            System.err.println("[combo-mod] Could not save " + file + ": " + e.getMessage());
        }
    }

    public static void recordCombo(int combo) {
        history.session.add(combo);
        history.allTime.add(combo);
        save();
    }

    public static List<Integer> getSessionHistory() { return history.session; }
    public static List<Integer> getPreviousSessionHistory() { return previousSessionHistory; }
    public static List<Integer> getAllTimeHistory() { return history.allTime; }

    public static void removeSessionEntryAt(int index) {
        history.session.remove(index);
        save();
    }

    public static void removeAllTimeEntryAt(int index) {
        history.allTime.remove(index);
        save();
    }
}
