/*
 * Callback to redraw content after it moves by dx and dy pixels.
 */
package unnamed;

interface RepaintListener {
	void flush(int dx, int dy);
}
