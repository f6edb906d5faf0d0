// Stand-in for Minecraft's class_332 (DrawContext): not the real game, just enough for the mod to run.
package net.minecraft;

import java.awt.*;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import javax.imageio.ImageIO;

/** Paints the GUI into the frame image at the GUI scale, and records the texts drawn. */
public class class_332 {
    public record Part(String text, int rgb, boolean bold) {
    }

    /** One text draw call; x, y in GUI units after the matrix transform. */
    public record DrawnText(String text, int x, int y, List<Part> parts) {
    }

    private static final Font PLAIN = new Font(Font.MONOSPACED, Font.PLAIN, 9), BOLD = PLAIN.deriveFont(Font.BOLD);
    private static final Map<class_2960, BufferedImage> TEXTURES = new ConcurrentHashMap<>();
    public final List<DrawnText> texts = new ArrayList<>();
    private final Graphics2D g;
    private final AffineTransform base;
    private final class_4587 matrices = new class_4587();
    private final Deque<Rectangle2D> scissors = new ArrayDeque<>();

    class_332(BufferedImage frame, int scale) {
        g = frame.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        base = AffineTransform.getScaleInstance(scale, scale);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) { // fill
        prepare();
        g.setColor(new Color(argb, true));
        g.fill(rect(x1, y1, x2, y2));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int argbTop, int argbBottom) { // fillGradient, vertical
        prepare();
        g.setPaint(new GradientPaint(0, y1, new Color(argbTop, true), 0, y2, new Color(argbBottom, true)));
        g.fill(rect(x1, y1, x2, y2));
    }

    /** drawText; returns the end x */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int argb, boolean shadow) {
        // Section-sign formatting codes stay plain chars here; the game applies them.
        return drawText(text, List.of(new Part(text, argb & 0xFFFFFF, false)), x, y, argb, shadow);
    }

    /** drawText: each part in its style's colour (argb's where it has none), the alpha from argb; returns the end x */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int argb, boolean shadow) {
        List<Part> parts = new ArrayList<>();
        text.method_27661().visit(class_2583.EMPTY,
            (s, style) -> parts.add(new Part(s, style.color != null ? style.color.rgb : argb & 0xFFFFFF, style.isBold())));
        return drawText(text.getString(), parts, x, y, argb, shadow);
    }

    public class_4587 method_51448() { return matrices; } // getMatrices

    /** enableScissor: the rectangle under the current matrix, within the current scissor */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle2D area = transform().createTransformedShape(rect(x1, y1, x2, y2)).getBounds2D();
        if (!scissors.isEmpty()) area = area.createIntersection(scissors.peek());
        scissors.push(area.isEmpty() ? new Rectangle2D.Double() : area);
    }

    public void method_44380() { // disableScissor
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /** drawTexture: the region u, v, width, height of a textureWidth x textureHeight texture, at x, y */
    public void method_25290(Function<class_2960, class_1921> layer, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        layer.apply(texture);
        BufferedImage image = TEXTURES.computeIfAbsent(texture, class_332::loadTexture);
        double sx = image.getWidth() / (double) textureWidth, sy = image.getHeight() / (double) textureHeight;
        prepare();
        g.drawImage(image, x, y, x + width, y + height, (int) Math.round(u * sx), (int) Math.round(v * sy),
            (int) Math.round((u + width) * sx), (int) Math.round((v + height) * sy), null);
    }

    private int drawText(String text, List<Part> parts, int x, int y, int argb, boolean shadow) {
        Point2D at = matrices.peek().transform(new Point2D.Double(x, y), null);
        texts.add(new DrawnText(text, (int) Math.round(at.getX()), (int) Math.round(at.getY()), List.copyOf(parts)));
        if (shadow) drawParts(parts, x + 1, y + 1, argb >>> 24, true);
        return drawParts(parts, x, y, argb >>> 24, false);
    }

    /** Char by char, advancing by the TextRenderer widths so that drawing matches measuring. */
    private int drawParts(List<Part> parts, int x, int y, int alpha, boolean shadow) {
        prepare();
        for (Part part : parts) {
            g.setColor(new Color(alpha << 24 | (shadow ? (part.rgb() >> 2) & 0x3F3F3F : part.rgb()), true));
            g.setFont(part.bold() ? BOLD : PLAIN);
            for (char c : part.text().toCharArray()) {
                g.drawString(String.valueOf(c), x, y + 7);
                x += class_327.charWidth(part.bold());
            }
        }
        return x;
    }

    private AffineTransform transform() {
        AffineTransform t = new AffineTransform(base);
        t.concatenate(matrices.peek());
        return t;
    }

    /** The scissor as the clip in device space, then the GUI transform. */
    private void prepare() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.peek());
        g.setTransform(transform());
    }

    private static Rectangle2D rect(int x1, int y1, int x2, int y2) {
        return new Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    private static BufferedImage loadTexture(class_2960 id) {
        String path = "assets/" + id.namespace + "/" + id.path;
        try (InputStream in = class_332.class.getClassLoader().getResourceAsStream(path)) {
            BufferedImage image = in == null ? null : ImageIO.read(in);
            if (image == null) throw new IllegalStateException("missing texture " + id + " (" + path + ")");
            return image;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
