// Stand-in for Minecraft's DrawContext (intermediary class_332). Instead of drawing, it records each
// text with its on-screen position and size after the matrix; toString prints the frame, one line a row.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final class_327 textRenderer;
    private final List<Drawn> drawn = new ArrayList<>();

    public class_332(class_327 textRenderer) {
        this.textRenderer = textRenderer;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        Vector2f start = matrices.transformPosition(x, y, new Vector2f());
        Vector2f end = matrices.transformPosition(x + renderer.method_1727(text), y, new Vector2f());
        // Records the text and its position instead of drawing it, and ignores color and shadow.
        drawn.add(new Drawn(text, Math.round(start.x), Math.round(start.y), Math.round(end.x)));
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        method_51433(renderer, string, centerX - renderer.method_1727(string) / 2, y, color, true);
    }

    /**
     * Draws and records nothing, so items never appear in the frame, unlike Minecraft, which
     * renders the stack.
     */
    public void method_51427(class_1799 stack, int x, int y) {
    }

    public List<Drawn> drawn() {
        return drawn;
    }

    /** The first text drawn that starts with the prefix, or null. */
    public Drawn find(String prefix) {
        return drawn.stream().filter(text -> text.text().startsWith(prefix)).findFirst().orElse(null);
    }

    @Override
    public String toString() {
        StringBuilder frame = new StringBuilder();
        Drawn previous = null;
        for (Drawn text : drawn) {
            if ((previous == null) || (previous.y() != text.y())) {
                frame.append(previous == null ? "" : "\n").append(String.format("[%d,%d] ", text.x(), text.y()));
            } else if (text.x() > previous.endX()) {
                frame.append(' ');
            }
            frame.append(text.text());
            previous = text;
        }
        return frame.toString();
    }

    public record Drawn(String text, int x, int y, int endX) {
    }
}
