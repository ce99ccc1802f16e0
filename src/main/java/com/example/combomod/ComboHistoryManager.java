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

    // The file's contents: the all-time list and the session that was current when it was saved.
    private static final class History {
        List<Integer> allTime = new ArrayList<>();
        List<Integer> session = new ArrayList<>();
    }

    private static List<Integer> sessionHistory = new ArrayList<>();
    private static List<Integer> previousSessionHistory = new ArrayList<>();
    private static List<Integer> allTimeHistory = new ArrayList<>();

    private ComboHistoryManager() {}

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("combo-mod-history.json");
    }

    public static void load() {
        History history = new History();
        Path file = file();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                History read = GSON.fromJson(reader, History.class);
                if (read != null) history = read;
            } catch (IOException | JsonParseException e) {
                System.err.println("[combo-mod] Could not read " + file + ", starting empty: " + e.getMessage());
            }
        }
        allTimeHistory = history.allTime;
        previousSessionHistory = history.session;
        sessionHistory = new ArrayList<>();
    }

    private static void save() {
        History history = new History();
        history.allTime = allTimeHistory;
        history.session = sessionHistory;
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
        sessionHistory.add(combo);
        allTimeHistory.add(combo);
        save();
    }

    public static List<Integer> getSessionHistory() { return sessionHistory; }
    public static List<Integer> getPreviousSessionHistory() { return previousSessionHistory; }
    public static List<Integer> getAllTimeHistory() { return allTimeHistory; }

    public static void removeSessionEntryAt(int index) {
        sessionHistory.remove(index);
        save();
    }

    public static void removeAllTimeEntryAt(int index) {
        allTimeHistory.remove(index);
        save();
    }
}
