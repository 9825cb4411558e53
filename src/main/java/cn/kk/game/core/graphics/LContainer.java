/*
 * Holds its children in insertion order and draws the visible ones, so later children paint over
 * earlier ones.
 */
package cn.kk.game.core.graphics;

import cn.kk.game.core.graphics.device.LGraphics;

import java.util.ArrayList;

/**
 * A component that draws its visible children in the order they were added.
 */
public class LContainer extends LComponent {

	protected final ArrayList<LComponent> children = new ArrayList<LComponent>();

	public LContainer(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public void add(LComponent component) {
		children.add(component);
	}

	public void remove(LComponent component) {
		children.remove(component);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			// Iterating over a copy lets a child add or remove children while drawing without a
			// ConcurrentModificationException; such changes take effect on the next pass. Each
			// child draws at its own location, not at the x and y passed here.
			for (LComponent child : new ArrayList<LComponent>(children)) {
				if (child.isVisible()) {
					child.createUI(g);
				}
			}
		}
	}
}
