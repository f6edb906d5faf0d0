/*
 * Compares the effects returned each client tick with the previous tick's snapshot and raises
 * on-screen notifications when an effect disappears or its remaining duration drops to a
 * configured threshold. onInitializeClient registers a HUD render callback, the tick handler
 * onEndTick, a key binding, and a second tick handler that opens ModSettingsScreen. Notification
 * state lives in static fields written by showNotification and read by renderNotification, which
 * positions and fades the text using ModConfig. previousEffects and lastWarnedThresholdIndex carry
 * state between ticks and are cleared whenever the player is null. The first tick with a player
 * only seeds the snapshot, so effects already active then produce no message.
 */
package com.example.potionnotifier;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3675;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

public class PotionNotifierClient implements ClientModInitializer {
	private static class_304 openSettingsKey;
	/**
	 * Identifier with namespace "potionnotifier" and path "ui_click"; CLICK_SOUND_EVENT is built
	 * from it and played by playClickSound.
	 */
	private static final class_2960 CLICK_SOUND_ID = class_2960.method_60655("potionnotifier", "ui_click");
	private static final class_3414 CLICK_SOUND_EVENT = class_3414.method_47908(CLICK_SOUND_ID);

	/**
	 * Single notification slot shared by the static methods: a newer message overwrites the
	 * current one instead of queueing behind it.
	 */
	private static class_2561 currentNotification = null;
	private static int currentNotificationShadowPercent = 55;
	private static long currentNotificationUntil = 0L;
	/**
	 * Display lifetime in milliseconds, also the denominator for the fade-out fraction in
	 * renderNotification.
	 */
	private static final long NOTIFICATION_TIME_MS = 3500L;

	private enum Alignment {
		LEFT, CENTER, RIGHT
	}

	private static final class EffectSnapshot {
		final int durationTicks;
		final int amplifier;
		/** Высчитывается один раз за «сессию эффекта», сбрасывается при продлении/рефреше. */
		final int initialDurationTicks;

		EffectSnapshot(int durationTicks, int amplifier, int initialDurationTicks) {
			this.durationTicks = durationTicks;
			this.amplifier = amplifier;
			this.initialDurationTicks = initialDurationTicks;
		}
	}

	private final Map<class_6880<class_1291>, EffectSnapshot> previousEffects = new HashMap<>();
	/**
	 * Per-effect index into ModConfig.warnings of the last threshold shown; only a strictly higher
	 * index produces another warning, until the entry is removed on refresh or when the effect
	 * ends.
	 */
	private final Map<class_6880<class_1291>, Integer> lastWarnedThresholdIndex = new HashMap<>();
	/**
	 * False until the first tick with a player has filled previousEffects; reset to false whenever
	 * the player is null.
	 */
	private boolean initialized = false;

	@Override
	public void onInitializeClient() {
		// Рендер уведомления
		HudRenderCallback.EVENT.register((drawContext, tickCounter) -> renderNotification(drawContext));

		ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);

		openSettingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.potionnotifier.open_settings",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_RIGHT_SHIFT,
			"category.potionnotifier"
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			while (openSettingsKey.method_1436()) {
				if (client.field_1755 == null) client.method_1507(new ModSettingsScreen(null));
			}
		});
	}

	private void onEndTick(class_310 client) {
		class_746 player = client.field_1724;
		// With no player all per-effect memory is dropped, so the next tick with a player is
		// treated as a fresh start without "ended" messages.
		if (player == null) {
			previousEffects.clear();
			lastWarnedThresholdIndex.clear();
			initialized = false;
			return;
		}

		List<ModConfig.WarningThreshold> thresholds = ModConfig.warnings;
		Map<class_6880<class_1291>, EffectSnapshot> currentEffects = new HashMap<>();

		for (class_1293 effectInstance : player.method_6026()) {
			// The effect's registry identifier as a string, matched against the strings in
			// ModConfig.disabledEffects.
			String effectId = class_7923.field_41174.method_10221(effectInstance.method_5579().comp_349()).toString();
			if (ModConfig.disabledEffects.contains(effectId)) {
				// Отключённый эффект не закончился: убираем его из прошлого снапшота, чтобы не было «has ended».
				previousEffects.remove(effectInstance.method_5579());
				continue;
			}

			EffectSnapshot prev = previousEffects.get(effectInstance.method_5579());
			int initialDuration;
			// initialDuration sets how far back a threshold can count as crossed. Example:
			// threshold 10 s = 200 ticks; an effect first seen with 150 ticks has initial 150,
			// which is not above 200, so it never warns.
			if (prev == null) {
				// Новый эффект: начальная длительность = текущей, чтобы триггер сработал
				// только если порог лежит между «сейчас» и «начало».
				initialDuration = effectInstance.method_5584();
			} else if (effectInstance.method_5584() > prev.durationTicks) {
				// Duration вырос — считаем применением/рефрешем: фиксируем новую меру для порогов,
				// и сбрасываем запомненный warn (эффект уже «новый», пусть предупредит снова).
				initialDuration = effectInstance.method_5584();
				lastWarnedThresholdIndex.remove(effectInstance.method_5579());
			} else {
				initialDuration = prev.initialDurationTicks;
			}
			currentEffects.put(effectInstance.method_5579(),
				new EffectSnapshot(effectInstance.method_5584(), effectInstance.method_5578(), initialDuration));
		}

		// Seeding tick: effects present when the player appears are recorded but neither announced
		// as ended nor checked against thresholds.
		if (!initialized) {
			previousEffects.putAll(currentEffects);
			initialized = true;
			return;
		}

		// Закончившиеся эффекты
		for (Map.Entry<class_6880<class_1291>, EffectSnapshot> entry : previousEffects.entrySet()) {
			if (!currentEffects.containsKey(entry.getKey())) {
				class_2561 message = buildEndedMessage(entry.getKey().comp_349(), entry.getValue().amplifier);
				sendActionBar(player, message, ModConfig.endedShadowPercent);
				lastWarnedThresholdIndex.remove(entry.getKey());
			}
		}

		// Новые предупреждения по порогам во времени.
		for (Map.Entry<class_6880<class_1291>, EffectSnapshot> entry : currentEffects.entrySet()) {
			int currentDuration = entry.getValue().durationTicks;
			int initialDuration = entry.getValue().initialDurationTicks;

			// Ищем последний сработавший порог; показываем, если его индекс больше уже показанного.
			int triggeredIndex = -1;
			// Keeps the last index in list order whose conditions hold, not the smallest
			// threshold. Example with one 10 s threshold and an effect started at 1200 ticks: at
			// 200 ticks 200 <= 200, 1200 > 200 and 200 > 0, so index 0 fires once.
			for (int i = 0; i < thresholds.size(); i++) {
				// Seconds are converted to ticks at 20 per second.
				int thresholdTicks = thresholds.get(i).seconds * 20;
				// Условия: (1) длительность опустилась до порога,
				// (2) начальная длительность была СТРОГО больше порога,
				// (3) эффект ещё не закончился.
				if (currentDuration <= thresholdTicks
						&& initialDuration > thresholdTicks
						&& currentDuration > 0) {
					triggeredIndex = i;
				}
			}
			int lastIndex = lastWarnedThresholdIndex.getOrDefault(entry.getKey(), -1);
			if (triggeredIndex != -1 && triggeredIndex > lastIndex) {
				ModConfig.WarningThreshold threshold = thresholds.get(triggeredIndex);
				class_2561 warn = buildEndingSoonMessage(entry.getKey().comp_349(), entry.getValue().amplifier, threshold);
				sendActionBar(player, warn, threshold.shadowPercent);
				lastWarnedThresholdIndex.put(entry.getKey(), triggeredIndex);
			}
		}

		// Сдвигаем previousEffects на свежие снапшоты.
		previousEffects.clear();
		previousEffects.putAll(currentEffects);
	}

	/**
	 * Amplifier 0 shows the bare name; amplifier 1 appends " 2", so the number shown is amplifier
	 * + 1.
	 */
	private class_5250 effectNameWithLevel(class_1291 statusEffect, int amplifier) {
		class_5250 name = statusEffect.method_5560().method_27661();
		if (amplifier > 0) {
			name = name.method_10852(class_2561.method_43470(" " + (amplifier + 1)));
		}
		return name;
	}

	/**
	 * Effect name, threshold text and seconds each get their own color parsed from the threshold;
	 * the trailing space and the "potionnotifier.gui.sec_dot" translation both get
	 * class_124.field_1068.
	 */
	private class_2561 buildEndingSoonMessage(class_1291 statusEffect, int amplifier, ModConfig.WarningThreshold threshold) {
		class_5250 effectText = effectNameWithLevel(statusEffect, amplifier);
		int effectRgb = ModConfig.parseHexColor(threshold.colorEffect);
		effectText = effectText.method_10862(effectText.method_10866().method_27703(class_5251.method_27717(effectRgb)));
		if (threshold.boldEffect) effectText = effectText.method_27692(class_124.field_1067);

		class_5250 betweenText = class_2561.method_43470(" " + threshold.text + " ");
		int textRgb = ModConfig.parseHexColor(threshold.colorText);
		betweenText = betweenText.method_10862(betweenText.method_10866().method_27703(class_5251.method_27717(textRgb)));

		class_5250 secondsText = class_2561.method_43470(String.valueOf(threshold.seconds));
		int secondsRgb = ModConfig.parseHexColor(threshold.colorSeconds);
		secondsText = secondsText.method_10862(secondsText.method_10866().method_27703(class_5251.method_27717(secondsRgb)));
		if (threshold.boldSeconds) secondsText = secondsText.method_27692(class_124.field_1067);

		return class_2561.method_43473()
			.method_10852(effectText)
			.method_10852(betweenText)
			.method_10852(secondsText)
			.method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1068))
			.method_10852(class_2561.method_43471("potionnotifier.gui.sec_dot").method_27692(class_124.field_1068));
	}

	/**
	 * Same layout as the warning but colors, bold flag and text come from the global ended
	 * settings in ModConfig.
	 */
	private class_2561 buildEndedMessage(class_1291 statusEffect, int amplifier) {
		class_5250 effectText = effectNameWithLevel(statusEffect, amplifier);
		int effectRgb = ModConfig.parseHexColor(ModConfig.colorEndedEffect);
		effectText = effectText.method_10862(effectText.method_10866().method_27703(class_5251.method_27717(effectRgb)));
		if (ModConfig.boldEndedEffect) effectText = effectText.method_27692(class_124.field_1067);

		int textRgb = ModConfig.parseHexColor(ModConfig.colorEndedText);
		class_5250 txt = class_2561.method_43470(" " + ModConfig.textEnded);
		txt = txt.method_10862(txt.method_10866().method_27703(class_5251.method_27717(textRgb)));
		return class_2561.method_43473().method_10852(effectText).method_10852(txt);
	}

	private void sendActionBar(class_746 player, class_2561 message, int shadowPercent) {
		showNotification(message, shadowPercent);
	}

	/**
	 * Clamps the shadow percent to 0..100, e.g. 150 becomes 100 and -5 becomes 0, and restarts the
	 * 3500 ms timer.
	 */
	public static void showNotification(class_2561 message, int shadowPercent) {
		currentNotification = message;
		currentNotificationShadowPercent = Math.max(0, Math.min(100, shadowPercent));
		currentNotificationUntil = System.currentTimeMillis() + NOTIFICATION_TIME_MS;
	}

	public static void playClickSound() {
		class_310 client = class_310.method_1551();
		// Returns without playing when no client instance is available.
		if (client == null) return;
		client.method_1483().method_4873(class_1109.method_4758(CLICK_SOUND_EVENT, 1.0F));
	}

	private void renderNotification(class_332 context) {
		class_310 client = class_310.method_1551();
		if (client == null || client.field_1772 == null || currentNotification == null) return;

		long now = System.currentTimeMillis();
		// Expired notifications are cleared here at render time rather than on tick, so state only
		// changes when the HUD draws.
		if (now > currentNotificationUntil) {
			currentNotification = null;
			return;
		}

		int textW = client.field_1772.method_27525(currentNotification);
		int textH = client.field_1772.field_2000;
		int screenW = client.method_22683().method_4486();
		int screenH = client.method_22683().method_4502();
		// A non-zero shadow widens the layout by 4 pixels and the text is drawn shifted right by
		// that offset.
		int shadowOffset = currentNotificationShadowPercent > 0 ? 4 : 0;
		int drawW = textW + shadowOffset;

		// X/Y: при отрицательных значениях в конфиге X берётся по выравниванию, Y = высота экрана - 59
		Alignment alignment = getNotificationAlignment();
		int anchorX = resolveAnchorX(screenW, alignment);
		int x = getAlignedX(anchorX, drawW, alignment);
		int y = ModConfig.notificationY >= 0 ? ModConfig.notificationY : (screenH - 59);
		// Clamps to a 2-pixel margin; with screen width 400 and drawW 100, x is kept within
		// 2..298.
		x = Math.max(2, Math.min(screenW - drawW - 2, x));
		y = Math.max(2, Math.min(screenH - textH - 2, y));

		// Плавное исчезновение в конце показа.
		float life = Math.max(0.0f, Math.min(1.0f, (currentNotificationUntil - now) / (float) NOTIFICATION_TIME_MS));
		int alpha = 255;
		float fadeOutFrac = 0.18f;
		if (life < fadeOutFrac) alpha = (int) (255f * (life / fadeOutFrac));

		// Background opacity scales with text alpha and shadow percent, capped at 190; alpha 255
		// and 55 percent give 255*55*190/255/100 = 104.
		int bgAlpha = Math.max(0, Math.min(190, alpha * currentNotificationShadowPercent * 190 / 255 / 100));
		if (bgAlpha > 0) {
			// bgAlpha << 24 puts the alpha in the top byte with zero RGB; the box extends 5 pixels
			// beyond the text sideways and 4 vertically.
			context.method_25294(x - 5, y - 4, x + drawW + 5, y + textH + 4, bgAlpha << 24);
		}
		// Альфа меньше 4 рендер текста считает непрозрачной — такой текст не рисуем.
		if (alpha >= 4) context.method_51439(client.field_1772, currentNotification, x + shadowOffset, y, (alpha << 24) | 0xFFFFFF, false);
	}

	/**
	 * Any value that is not a constant name, including null which makes toUpperCase throw, falls
	 * back to CENTER.
	 */
	private Alignment getNotificationAlignment() {
		try {
			return Alignment.valueOf(ModConfig.notificationAlignment.toUpperCase(Locale.ROOT));
		} catch (Exception ignored) {
			return Alignment.CENTER;
		}
	}

	/**
	 * A non-negative configured X is used as the anchor directly; otherwise the anchor is the left
	 * edge plus 2, the middle, or the right edge minus 2.
	 */
	private int resolveAnchorX(int screenW, Alignment alignment) {
		if (ModConfig.notificationX >= 0) return ModConfig.notificationX;
		return switch (alignment) {
			case LEFT -> 2;
			case CENTER -> screenW / 2;
			case RIGHT -> screenW - 2;
		};
	}

	/**
	 * CENTER rounds half the width, e.g. anchor 200 and width 101 give round(149.5) = 150.
	 */
	private int getAlignedX(int anchorX, int width, Alignment alignment) {
		return switch (alignment) {
			case LEFT -> anchorX;
			case CENTER -> Math.round(anchorX - (width / 2.0f));
			case RIGHT -> anchorX - width;
		};
	}
}
