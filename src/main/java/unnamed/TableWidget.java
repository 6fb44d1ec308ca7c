/*
 * Table widget whose columns come from resource table type 12 and whose cells come from a
 * '|'-terminated string, filled row by row. The constructor derives the width from the column
 * widths plus gaps and margins. The height comes from an optional title band, a header band drawn
 * only when some column has a name, and the row block. paint stacks these bands downward, and
 * layoutColumns rescales the columns to a fixed total width of 340.
 */
package unnamed;

import application.FontManager;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TableWidget extends Widget {
	private RecordTable columns;
	private String title;
	private String[][] cells;

	public TableWidget(String columnResId, String title, String encodedRows) {
		// columnResId must parse as a short, otherwise NumberFormatException propagates.
		byte[] columnData = ByteUtil.loadTable((byte)12, Short.parseShort(columnResId));
		columns = new RecordTable(columnData);

		this.title = title != null ? title : "";

		int columnCount = columns.size();

		String encoded;
		if((encoded = encodedRows) == null) {
			encoded = "";
		}

		Vector cellList = new Vector();
		int startIndex = 0;
		char delim = '|';

		int index;
		// Only cells ended by '|' are kept, so "a|b|c" yields "a" and "b" and drops "c".
		while((index = encoded.indexOf(delim, startIndex)) != -1) {
			cellList.addElement(encoded.substring(startIndex, index));
			startIndex = index + 1;
		}

		// Integer division drops a partial last row: with 3 columns, 7 cells make 2 rows. The
		// column count must be non-zero, otherwise the division throws ArithmeticException.
		String[][] rows = new String[cellList.size() / columnCount][columnCount];

		int rowIdx = 0;
		while(rowIdx < rows.length) {
			int colIdx = 0;
			while(colIdx < columnCount) {
				rows[rowIdx][colIdx] = (String)cellList.elementAt(rowIdx * columnCount + colIdx);
				colIdx++;
			}
			rowIdx++;
		}

		this.cells = rows;

		this.computeWidth();
		this.height = 0;

        // Each band is 31 high plus a margin of 2. A title, a header and 4 rows give 33 + 33 + 2 +
        // 124 + 2 = 194, and an empty table stays 0.
        int titleHeight = 31;
        int titleMargin = 2;
        int headerHeight = 31; 
        int headerMargin = 2;
        int rowHeight = 31;
        int rowMargin = 2;

		if(this.title.length() > 0) {
			this.height += titleHeight + titleMargin;
		}
		if(this.countTitles() > 0) {
			this.height += headerHeight + headerMargin;
		}

		int cellRows = this.cells.length;
		if(cellRows > 0) {
			this.height += rowMargin + (rowHeight * cellRows);
		}

		if(this.height > 0) {
			this.height += rowMargin;
		}
	}

	public final String getTitle() {
		return title;
	}

	public final int getRowCount() {
		return cells.length;
	}

	public final void paint(final Graphics g) {
		int offsetY = y;

		if(title.length() > 0) {
			int border = 2;
			int padding = 3;
			int color = 0x00cb533a;
			int infoTextColor = 0x00ffffff;

            int panelFillColor = 0x00ffffff;

			// The title panel is 35 high while the cursor moves down 33, so the next band starts
			// over its last 2 pixels.
			GraphicsUtil.drawPanel(g, color, panelFillColor, x, offsetY, width, 35, border);
			GraphicsUtil.drawText(g, title, FontManager.getFont(), infoTextColor, x + border + padding, offsetY + border, width - 5 * 2, 31, 2);

			offsetY += 33;
		}

		if(countTitles() > 0) {
			paintHeader(g, x, offsetY);
			offsetY += 33;
		}

		paintRows(g, x, offsetY, 0, cells.length);
	}

	/**
	 * Each column name is drawn in its column's width, stepping by width + 3 from 5 pixels in;
	 * cells use the same start and stepping, so headers and cells line up.
	 */
	public final void paintHeader(Graphics g, int offsetX, int offsetY) {
		int border = 2;
		int paddingX = 5;

		int fillColor = 0x006a6f6b; 
		int textColor = 0x00ffffff;

		GraphicsUtil.drawPanel(g, fillColor, 0x00ffffff, offsetX, offsetY, width, 35, border);

		int totalColumns = columns.size();
		int cursorX = offsetX + paddingX;
		int cursorY = offsetY + border;

		int i = 0;
		while(i < totalColumns) {
			TableColumn col = columns.getRecord(i);
			int colWidth = col.getWidth();

			GraphicsUtil.drawText(g, col.getName(), FontManager.getFont(), textColor, cursorX, cursorY, colWidth, 31, col.getAlign());

			cursorX += colWidth + 3;
			i++;
		}
	}

	/**
	 * Paints rows from currentRow up to endRow: a frame sized for the rows plus padding, stripes,
	 * then cell text. Rows at or beyond cells.length get a stripe but no text.
	 */
	public final void paintRows(Graphics g, int panelX, int panelY, int currentRow, int endRow) {
		int panelPadding = 2; 
		
		if (endRow <= currentRow) {
			return;
		}

		int panelWidth = width;
		int rowHeightTotal = (endRow - currentRow) * 31; 
		
		GraphicsUtil.drawFrame(g, 0x00ffffff, panelX, panelY, panelWidth, rowHeightTotal + (panelPadding * 2), panelPadding);

		panelX += panelPadding;
		panelY += panelPadding;

		int i = currentRow;
		while (i < endRow) {
			// Parity uses the absolute row index, so stripes match the full table when a range
			// starting mid-table is painted.
			int rowColor = (i % 2 == 0) ? 0x00ffffff : 0x00dfdfdf;
			g.setColor(rowColor);
			
			g.fillRect(panelX, panelY + ((i - currentRow) * 31), panelWidth - (panelPadding * 2), 31);
			i++;
		}

		int totalColumns = columns.size();
		int tableEndRow = Math.min(endRow, cells.length);
		
		int drawX = panelX + 3;
		int drawY = panelY;

		i = currentRow;
		while (i < tableEndRow) {
			int colIndex = 0;
			while (colIndex < totalColumns) {
				TableColumn col = columns.getRecord(colIndex);
				int colWidth = col.getWidth();

				GraphicsUtil.drawText(
					g, 
					cells[i][colIndex], 
					FontManager.getFont(), 
					0, 
					drawX, 
					drawY, 
					colWidth, 
					31, 
					col.getAlign()
				);

				drawX += colWidth + 3;
				colIndex++;
			}

			drawX = panelX + 3;
			drawY += 31;
			i++;
		}
	}

	/**
	 * Each column except the last gets a share of the new inner width in proportion to its old
	 * width, and the last takes the remainder, so the sum is exact. Example with 2 columns and
	 * width 200: old inner width 187, new 327; a 100-wide first column becomes 32700 / 187 = 174,
	 * and the last becomes 153.
	 */
	public final void layoutColumns(int columnMargin) {
		int columnCount = columns.size();

		int lastColIndex = columnCount - 1;

		int prevWidthSum = availableWidth(this.width, columnCount);
		int newTotalWidth = 340;
		int newWidthSum = availableWidth(newTotalWidth, columnCount);
		int allocatedWidth = 0;

		int i = 0;
		while (i < lastColIndex) {
			TableColumn col = columns.getRecord(i);
			
			// Recalculate the column width based on its *original* proportion
			int currentWidth = col.getWidth();
			// Multiplying before dividing keeps the integer result from collapsing to 0 for narrow
			// columns; setWidth throws if a share still comes out 0.
			int newWidth = newWidthSum * currentWidth / prevWidthSum;
			
			col.setWidth(newWidth);
			allocatedWidth += newWidth;
			
			i++;
		}

		
		int remainingWidth = newWidthSum - allocatedWidth;
		TableColumn lastCol = columns.getRecord(lastColIndex);
		lastCol.setWidth(remainingWidth);

		this.width = newTotalWidth;
	}

	/**
	 * Width is 5 + the sum of (column width + 3) + 2, so columns of 140 and 70 give 5 + 143 + 73 +
	 * 2 = 223.
	 */
	private void computeWidth() {
		int marginAndGap = 3;
		int totalColumns = columns.size();
		int initialMargin = 5;
		
		width = initialMargin;

		int i = 0;
		while (i < totalColumns) {
			TableColumn column = columns.getRecord(i);
			width += column.getWidth() + marginAndGap;
			i++;
		}

		// Add a final margin after the last column
		width += 2;
	}

	/**
	 * Counts the columns whose name is non-empty; one is enough to draw the header.
	 */
	private int countTitles() {
		int titleCount = 0;
		int totalColumns = columns.size();

		int i = 0;
		while (i < totalColumns) {
			String columnName = columns.getRecord(i).getName();

			if (columnName.length() > 0) {
				titleCount++;
			}

			i++;
		}

		return titleCount;
	}

	/**
	 * Removes the margins that computeWidth adds: for a width from computeWidth, subtracting 4 and
	 * 3 × (columns + 1) leaves exactly the sum of the column widths.
	 */
	private static int availableWidth(int totalWidth, int columnCount) {
		int initialMargin = 4;
		int columnGap = 3;
		int totalColumns = columnCount + 1;

		int effectiveWidth = totalWidth - initialMargin;
		int totalGaps = totalColumns * columnGap;
		
		return effectiveWidth - totalGaps;
	}

	public final boolean hitTest(int x, int y, int lastX, int lastY) {
		return intersects(0, 0, lastX, lastY);
	}
}
