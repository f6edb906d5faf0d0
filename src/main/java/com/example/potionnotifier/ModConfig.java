/*
 * Keeps every mod setting in public static fields and stores them as named JSON profiles, with a
 * separate profiles file that records the active name and the display order. The Gson instance
 * excludes only transient and final fields, so it also serializes static ones. Writing a new
 * ModConfig() therefore captures the current statics, and reading into ModConfig.class assigns
 * them directly, which means a successful read has already changed the settings. The static block
 * activates the first profile that loads, and profile operations end by saving so that files and
 * statics agree. Unreadable profile files are skipped and left as they are.
 */
package com.example.potionnotifier;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Настройки мода. Каждый профиль — JSON со всеми static-полями ниже (кроме transient/final)
 * в config/potionnotifier/configs/, активный профиль и порядок — в config/potionnotifier/profiles.json.
 */
public class ModConfig {
	/**
	 * One warning step: seconds is the threshold, the colour fields are hex strings read through
	 * parseHexColor, and the bold flags default to false.
	 */
	public static class WarningThreshold {
		public int seconds;
		public String text;
		public String colorEffect;
		public String colorText;
		public String colorSeconds;
		public boolean boldEffect;
		public boolean boldSeconds;
		public int shadowPercent;
	}

	public static List<WarningThreshold> warnings;
	public static Set<String> disabledEffects;
	public static String textEnded;
	public static String colorEndedEffect;
	public static String colorEndedText;
	public static boolean boldEndedEffect;
	public static int endedShadowPercent;
	/** -1 — место по умолчанию (по выравниванию, над хотбаром). */
	public static int notificationX;
	public static int notificationY;
	public static String notificationAlignment;
	public static String guiAnimationMode;
	public static boolean flipEnabled;
	public static int flipDurationMs;
	public static float flipBlurStrength;

	/**
	 * Being transient, it is never written to a profile file; it names the file that saveConfig
	 * writes.
	 */
	public static transient String activeConfigName;

	/**
	 * Accepts six hex digits with an optional leading '#' and no alpha, and
	 * ColorPickerScreen.validHex uses it too. Like the other constants it is final, so it stays
	 * out of the JSON.
	 */
	static final Pattern HEX_COLOR = Pattern.compile("#?[0-9a-fA-F]{6}");
	private static final int FALLBACK_COLOR = 0xFFFFFF;
	private static final String DEFAULT_PROFILE = "default";
	private static final Path ROOT = Paths.get("config", "potionnotifier");
	private static final Path PROFILES_FILE = ROOT.resolve("profiles.json");
	private static final Path CONFIGS = ROOT.resolve("configs");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.FINAL).create();

	/**
	 * Its fields are instance fields, so Gson stores it like any ordinary object.
	 */
	private static final class Profiles {
		String active;
		List<String> order = new ArrayList<>();
	}

	/**
	 * Being transient keeps the profile list out of every profile file.
	 */
	private static transient Profiles profiles;

	static {
		// A missing or unreadable profiles file starts with an empty order. If the active profile
		// cannot be loaded, every listed name is tried in order, and noneMatch stops at the first
		// one that loads, so later profiles are not touched. If none loads, a default profile is
		// created.
		profiles = read(PROFILES_FILE, Profiles.class);
		if (profiles == null) profiles = new Profiles();
		if (profiles.active == null || !loadConfigProfile(profiles.active)) {
			List<String> names = getConfigNames();
			if (names.stream().noneMatch(ModConfig::loadConfigProfile)) startFresh(DEFAULT_PROFILE);
		}
	}

	public static int parseHexColor(String hex) {
		// Example: "#12AB3" has five digits and gives 0xFFFFFF, while " 12ab34" gives 0x12AB34.
		// The result has no alpha byte.
		if (hex == null || !HEX_COLOR.matcher(hex.trim()).matches()) return FALLBACK_COLOR;
		return Integer.parseInt(hex.trim().replace("#", ""), 16);
	}

	public static WarningThreshold getDefaultWarning() {
		WarningThreshold w = new WarningThreshold();
		w.seconds = 10;
		w.text = "expires in";
		w.colorEffect = "#55FFFF";
		w.colorText = "#FFFFFF";
		w.colorSeconds = "#FFFF55";
		w.shadowPercent = 55;
		return w;
	}

	/**
	 * The new threshold is appended without sorting. The save also writes any other unsaved edits
	 * to the statics.
	 */
	public static void addWarning(int seconds) {
		WarningThreshold w = getDefaultWarning();
		w.seconds = seconds;
		warnings.add(w);
		saveConfig();
	}

	/**
	 * An out-of-range index is ignored. Unlike addWarning, this does not save, so saveConfig must
	 * follow for the change to persist.
	 */
	public static void removeWarning(int index) {
		if (index >= 0 && index < warnings.size()) warnings.remove(index);
	}

	/**
	 * Keeps the threshold's seconds and restores every other field. Nothing is saved here.
	 */
	public static void resetWarningToDefault(int index) {
		if (index < 0 || index >= warnings.size()) return;
		WarningThreshold w = getDefaultWarning();
		w.seconds = warnings.get(index).seconds;
		warnings.set(index, w);
	}

	public static void resetToEndedDefaults() {
		textEnded = "has ended";
		colorEndedEffect = "#FF5555";
		colorEndedText = "#FFFFFF";
		boldEndedEffect = false;
		endedShadowPercent = 55;
	}

	/** Самый длинный порог первым: onEndTick показывает порог с наибольшим индексом. */
	public static void sortWarnings() {
		// Example: thresholds [1, 2] become [2, 1]. Entries with equal seconds keep their relative
		// order, since List.sort is stable.
		warnings.sort(Comparator.comparingInt((WarningThreshold w) -> w.seconds).reversed());
	}

	private static void resetToDefaults() {
		// Mutable copies are used because addWarning and other edits change these collections in
		// place. activeConfigName is left untouched.
		warnings = new ArrayList<>(List.of(getDefaultWarning()));
		disabledEffects = new HashSet<>();
		resetToEndedDefaults();
		notificationX = -1;
		notificationY = -1;
		notificationAlignment = "CENTER";
		guiAnimationMode = "TYPE1";
		flipEnabled = true;
		flipDurationMs = 320;
		flipBlurStrength = 0.6F;
	}

	public static void saveConfig() {
		// write does not throw, so a failed save is only logged.
		write(profileFile(activeConfigName), new ModConfig());
		profiles.active = activeConfigName;
		write(PROFILES_FILE, profiles);
	}

	public static Path getConfigsDirectory() {
		try {
			Files.createDirectories(CONFIGS);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot create " + CONFIGS, e);
		}
		return CONFIGS;
	}

	/** Профили в сохранённом порядке; файлы, добавленные вручную, — в конце. */
	public static List<String> getConfigNames() {
		List<String> names = new ArrayList<>();
		// Listing errors are rethrown as unchecked exceptions.
		try (Stream<Path> files = Files.list(getConfigsDirectory())) {
			// Names are sorted alphabetically first, then stably by their position in order. For
			// example, files c, a, b with order [b, x] give [b, a, c]. Names in order that have no
			// file are not returned.
			files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".json")).sorted()
				.forEach(n -> names.add(n.substring(0, n.length() - 5)));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot list " + CONFIGS, e);
		}
		names.sort(Comparator.comparingInt(n -> {
			int index = profiles.order.indexOf(n);
			return index < 0 ? Integer.MAX_VALUE : index;
		}));
		return names;
	}

	public static void saveConfigOrder(List<String> names) {
		// The list is copied, so the caller's list is not shared. Only profiles.json is rewritten.
		profiles.order = new ArrayList<>(names);
		write(PROFILES_FILE, profiles);
	}

	public static boolean loadConfigProfile(String name) {
		if (name == null || !Files.isRegularFile(profileFile(name))) return false;
		// The snapshot lets a failed read be undone. Resetting before the read means fields
		// missing from the file keep their defaults instead of the previous profile's values.
		String current = GSON.toJson(new ModConfig());
		resetToDefaults();
		if (read(profileFile(name), ModConfig.class) == null) {
			// Нечитаемый файл не загружается и не перезаписывается: возвращаем прежние настройки.
			GSON.fromJson(current, ModConfig.class);
			return false;
		}
		// After resetToDefaults these can only be null if the file itself stores null.
		if (warnings == null) warnings = new ArrayList<>();
		if (disabledEffects == null) disabledEffects = new HashSet<>();
		sortWarnings();
		activeConfigName = name;
		// Rewrites the loaded file in this code's format and records it as active in
		// profiles.json.
		saveConfig();
		return true;
	}

	public static boolean createConfigProfile(String name) {
		String clean = sanitizeConfigName(name);
		// Example: "  " sanitizes to "" and is refused, and an existing name is refused too. A new
		// profile starts from defaults and becomes active; the previous profile's file is not
		// written here.
		if (clean.isEmpty() || Files.exists(profileFile(clean))) return false;
		startFresh(clean);
		return true;
	}

	public static boolean renameConfigProfile(String oldName, String newName) {
		String clean = sanitizeConfigName(newName);
		// Only newName is sanitized; oldName must already match an existing file name.
		if (clean.isEmpty() || oldName == null || Files.exists(profileFile(clean)) || !Files.isRegularFile(profileFile(oldName))) return false;
		try {
			Files.move(profileFile(oldName), profileFile(clean));
		} catch (IOException e) {
			return false;
		}
		// A failed move returns before the order or the active name changes.
		profiles.order.replaceAll(n -> n.equals(oldName) ? clean : n);
		if (oldName.equals(activeConfigName)) activeConfigName = clean;
		// Writes the current statics to the active profile, which is the renamed file when that
		// profile was active.
		saveConfig();
		return true;
	}

	public static void deleteConfigProfile(String name) {
		try {
			// If the delete throws, the order and the active profile stay unchanged.
			Files.deleteIfExists(profileFile(name));
		} catch (IOException e) {
			return;
		}
		profiles.order.remove(name);
		// Deleting an inactive profile only rewrites the order; the in-memory settings stay as
		// they are.
		if (!name.equals(activeConfigName)) {
			saveConfigOrder(profiles.order);
			return;
		}
		// rest no longer includes the deleted file. The first loadable name becomes active; if
		// there is none, for example after deleting the last profile, a fresh default is created.
		List<String> rest = getConfigNames();
		if (rest.stream().noneMatch(ModConfig::loadConfigProfile)) startFresh(DEFAULT_PROFILE);
	}

	/** Имя профиля, пригодное для имени файла: без пробелов по краям, не длиннее 40 символов. */
	public static String sanitizeConfigName(String name) {
		if (name == null) return "";
		// Letters, digits, space, '.', '_' and '-' are kept, and any other character becomes '_':
		// " pvp/arena " becomes "pvp_arena".
		String clean = name.trim().replaceAll("[^\\p{L}\\p{N} ._-]", "_");
		if (clean.length() > 40) clean = clean.substring(0, 40);
		// Trimmed again because cutting at 40 characters can leave a trailing space.
		clean = clean.trim();
		// An empty name, or one made only of dots, becomes "", which the callers reject.
		return clean.matches("\\.*") ? "" : clean;
	}

	private static void startFresh(String name) {
		resetToDefaults();
		activeConfigName = name;
		if (!profiles.order.contains(name)) profiles.order.add(name);
		// An existing file, such as an unreadable default.json at startup, is not overwritten, and
		// in that case profiles.json is not written either.
		if (!Files.exists(profileFile(name))) saveConfig();
	}

	private static Path profileFile(String name) {
		return CONFIGS.resolve(name + ".json");
	}

	private static <T> T read(Path file, Class<T> type) {
		// Any failure, including malformed JSON, is logged and turned into null; Gson also yields
		// null for an empty file.
		if (!Files.isRegularFile(file)) return null;
		try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			return GSON.fromJson(reader, type);
		} catch (Exception e) {
			System.err.println("[potionnotifier] Cannot read " + file + ": " + e.getMessage());
			return null;
		}
	}

	private static void write(Path file, Object value) {
		try {
			// Missing folders are created. I/O errors are logged rather than thrown, so callers
			// cannot tell that a save failed.
			Files.createDirectories(file.getParent());
			try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
				GSON.toJson(value, writer);
			}
		} catch (IOException e) {
			System.err.println("[potionnotifier] Cannot write " + file + ": " + e.getMessage());
		}
	}
}
