// Stand-in for Minecraft's class_4587 (MatrixStack): not the real game, just enough for the mod to run.
package net.minecraft;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

/** In 2D: z is ignored. */
public class class_4587 {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new AffineTransform()); }

    public void method_22903() { stack.push(new AffineTransform(stack.peek())); } // push

    public void method_22909() { // pop
        if (stack.size() == 1) throw new IllegalStateException("matrix stack underflow");
        stack.pop();
    }

    public void method_46416(float x, float y, float z) { stack.peek().translate(x, y); } // translate

    public void method_22905(float x, float y, float z) { stack.peek().scale(x, y); } // scale

    AffineTransform peek() { return stack.peek(); }
}
