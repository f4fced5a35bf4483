/*
 * Draws a grid of pattern cells and turns a finger drag into an ordered list of cells, which it
 * reports through a PatternListener. Touch events feed detectCell, which maps a point to a cell,
 * adds any middle cell that was jumped over, and records both in selectedCells and pattern. onDraw
 * renders that shared state: the connecting path, bitmaps per cell chosen by displayMode and
 * stealthMode, and direction arrows. A gesture runs ACTION_DOWN (clear and restart), then
 * ACTION_MOVE (extend and redraw a limited region), then ACTION_UP (serialize and report). Cell
 * sizes come from onSizeChanged, so hit testing and drawing depend on layout having already
 * happened.
 */
package com.fentalix.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.common.pattern.PatternCell;
import com.fentalix.screensaver.util.ResourceIdLookup;
import com.fentalix.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class LockPatternModuleSaver extends View {
    /**
     * Scale applied to every bitmap in loadBitmap; a 100 by 100 resource becomes 80 by 80.
     */
    private static double bitmapScale = 0.8; // 按钮图片缩小倍数
    private PatternListener listener; // 监听器
    private float cellWidth; // cell 宽度
    private float cellHeight; // cell 高度
    private String tag = "LockPatternModuleSaver";
    private Paint bitmapPaint = new Paint();
    private Paint pathPaint = new Paint();
    private float touchX = -1; // touch位置 x 坐标
    private float touchY = -1; // touch位置 y 坐标
    private DisplayMode displayMode = DisplayMode.Correct; // 默认显示模式
    private boolean stealthMode = false; // 是否隐身模式（不显示图案）
    private boolean patternInProgress = false; // 是否开始画线
    /**
     * Multiplied by 0.5 and the cell width, this gives both the stroke width and the dirty-region
     * padding; a 100 px cell gives 25.
     */
    private float strokeRatio = 0.5f; // 线宽比例
    /**
     * Only the central 60% of each cell counts as a hit, so a drag that passes a cell's edge or
     * corner does not select it; see detectCell.
     */
    private float hitRatio = 0.6f; // cell 的激活区域 (占cell的60%)
    /**
     * Reused for every onDraw and rewound each time instead of being reallocated.
     */
    private final Path path = new Path();
    /**
     * Reused by ACTION_MOVE to limit invalidation to the region the line changed.
     */
    private final Rect dirtyRect = new Rect();
    private Vibrator vibrator = null; // 用于震动

    // 触摸时是否震动
    private boolean vibrateOnTouch;

    /**
     * Selected flags per cell, indexed [row][column]; detectCell uses them to reject a cell
     * already in the pattern, so each cell appears at most once.
     */
    private boolean[][] selectedCells;
    /**
     * Cells in the order they were entered; cleared on ACTION_DOWN and kept after ACTION_UP so the
     * finished pattern stays drawn.
     */
    private ArrayList<PatternCell> pattern;
    private Bitmap defaultBitmap; // 正常显示
    private Bitmap touchBitmap; // 触摸显示
    private int buttonWidth;
    private int buttonHeight;
    /**
     * Backgrounds drawn under each button: default when unselected, green while drawing or when
     * correct, red when wrong.
     */
    private Bitmap pointAreaDefault;
    private Bitmap pointAreaGreen;
    private Bitmap pointAreaRed;
    /**
     * The arrow art points up; onDraw rotates it toward the next cell.
     */
    private Bitmap arrowGreen;
    private Bitmap arrowRed;

    public LockPatternModuleSaver(Context context) {
        this(context, null);
    }

    public LockPatternModuleSaver(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs before the arrays below are sized from PatternCell.rowCount and columnCount.
        PatternCell.getInstance(context).init();

        if (getContext() != null) {
            // 初始化震动开关
            vibrateOnTouch = AppSettings.getInstance(getContext())
                    .getBoolean("touch_shake_switcher");
        }

        // 初始化震动
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        // 初始化二维数组，保存选中的cell
        selectedCells = new boolean[PatternCell.rowCount][PatternCell.columnCount];
        // Capacity is the total cell count, which is the longest possible pattern since each cell
        // is selected at most once.
        pattern = new ArrayList<>(PatternCell.rowCount * PatternCell.columnCount);

        // 设置Path线条画笔参数
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        pathPaint.setColor(Color.WHITE); // 画线颜色为白色
        pathPaint.setAlpha(128); // 透明度为 50%
        pathPaint.setStyle(Paint.Style.STROKE); // 线条风格
        pathPaint.setStrokeJoin(Paint.Join.ROUND); // 笔触风格
        pathPaint.setStrokeCap(Paint.Cap.ROUND); // 转角风格

        // 加载点按钮图片
        defaultBitmap = loadBitmap(ResourceIdLookup.getResourceId(context,
                "lock_pattern_btn_derault"));
        touchBitmap = loadBitmap(ResourceIdLookup.getResourceId(context,
                "lock_pattern_btn_touch"));
        // Taken from the already scaled bitmap, so centring in onDraw uses the size that is
        // actually drawn.
        buttonWidth = defaultBitmap.getWidth();
        buttonHeight = defaultBitmap.getHeight();

        // 加载点区域图片
        pointAreaDefault = loadBitmap(ResourceIdLookup.getResourceId(context,
                "lock_pattern_point_area_default"));
        pointAreaGreen = loadBitmap(ResourceIdLookup.getResourceId(context,
                "lock_pattern_point_area_green"));
        pointAreaRed = loadBitmap(ResourceIdLookup.getResourceId(context,
                "lock_pattern_point_area_red"));

        // 加载箭头图片
        arrowGreen = loadBitmap(ResourceIdLookup.getResourceId(context,
                "lock_pattern_direction_green_up"));
        arrowRed = loadBitmap(ResourceIdLookup.getResourceId(context,
                "lock_pattern_direction_red_up"));
    }

    @Override protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // 使View长宽相等，取较小值
        int viewWidth = Math.min(width, height);
        int viewHeight = viewWidth;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        final int width = w - getPaddingLeft() - getPaddingRight();
        // Padding is removed first so cells fill only the content area; this is integer division,
        // so remainder pixels are left unused at the right and bottom.
        cellWidth = width / PatternCell.columnCount;

        final int height = h - getPaddingTop() - getPaddingBottom();
        cellHeight = height / PatternCell.rowCount;
    }

    /**
     * Decodes the resource and returns a filtered copy scaled by bitmapScale in both directions.
     */
    private Bitmap loadBitmap(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
        double scale = bitmapScale;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) scale, (float) scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 设置 View 的显示模式
     */
    public final void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        // In Animate mode the line runs from the stored pattern to the touch point, so the touch
        // point moves to the first cell's centre and the selection flags are cleared while the
        // pattern list is kept.
        if (displayMode == DisplayMode.Animate) {
            if (pattern.size() == 0) {
                throw new IllegalStateException(
                        "you must have a pattern to "
                                + "animate if you want to set the display mode to animate");
            }
            final PatternCell first = pattern.get(0);
            touchX = columnCenterX(first.column);
            touchY = rowCenterY(first.row);
            resetSelections();
        }
        invalidate();
    }

    /**
     * Centre of a column in view coordinates; with left padding 10 and cells 100 wide, column 1 is
     * at 160.
     */
    private float columnCenterX(int column) {
        return getPaddingLeft() + column * cellWidth + cellWidth / 2f;
    }

    private float rowCenterY(int row) {
        return getPaddingTop() + row * cellHeight + cellHeight / 2f;
    }

    /**
     * Returns the newly selected cell under (x, y), or null when the point is outside every active
     * area or on a cell already selected; as a side effect it selects that cell and, before it,
     * any cell jumped over.
     */
    private PatternCell detectCell(float x, float y) {
        PatternCell cell = null;
        float tempY = cellHeight;
        float tempX = cellWidth;
        float cellActiveHeight = tempY * hitRatio;
        float cellActiveWidth = tempX * hitRatio;

        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();

        float hBorderWidth = tempX - cellActiveWidth;
        float vBorderWidth = tempY - cellActiveHeight;

        // The active square sits centred in its cell: with cells 100 tall and hitRatio 0.6 it is
        // 60 tall with a 20 border each side, so y from 20 to 80 past the top padding hits row 0
        // and 120 to 180 hits row 1.
        float hOffset = paddingLeft + hBorderWidth / 2f;
        final float vOffset = paddingTop + vBorderWidth / 2f;
        int row = -1;
        // 判断是否在cell激活区域，先确定所在行
        for (int i = 0; i < PatternCell.rowCount; i++) {
            float cellTop = vOffset + i * tempY;
            if (y >= cellTop && y <= cellTop + cellActiveHeight) {
                row = i;
                break;
            }
        }

        int col = -1;
        if (row >= 0) {
            // 再确定所在列
            for (int i = 0; i < PatternCell.columnCount; i++) {
                float cellLeft = hOffset + i * tempX;
                if (x >= cellLeft && x <= cellLeft + cellActiveWidth) {
                    col = i;
                    break;
                }
            }

            if (col < 0) {
                cell = null;
            } else if (selectedCells[row][col]) {
                cell = null;
            } else {
                cell = PatternCell.obtain(row, col);
            }
        } else {
            cell = null;
        }

        if (cell != null) {
            // 检查两点之间是否有跳过的cell
            PatternCell fillerCell = null;
            // fillerCell starts as the last cell and moves one step toward the new cell only along
            // an axis that jumped by two while the other axis did not move by exactly one.
            if (!pattern.isEmpty()) {
                final PatternCell lastCell = pattern.get(pattern.size() - 1);
                int dRow = cell.row - lastCell.row;
                int dColumn = cell.column - lastCell.column;

                int fillerRow = lastCell.row;
                int fillerColumn = lastCell.column;

                // From (0,0) to (2,2) this gives (1,1); to (0,2) it gives (0,1); to (2,1) neither
                // axis changes and the filler stays (0,0).
                if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1) {
                    fillerRow = lastCell.row + ((dRow > 0) ? 1 : -1);
                }

                if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1) {
                    fillerColumn = lastCell.column + ((dColumn > 0) ? 1 : -1);
                }
                fillerCell = PatternCell.obtain(fillerRow, fillerColumn);
            }

            // When no cell was skipped, the filler is the last cell itself and is already
            // selected, so this check stops it being added twice; a skipped cell goes in before
            // the new one to keep the order.
            if (fillerCell != null && !selectedCells[fillerCell.row][fillerCell.column]) {
                selectCell(fillerCell);
            }
            selectCell(cell);
        }
        return cell;
    }

    @Override protected void onDraw(Canvas canvas) {
        final ArrayList<PatternCell> pattern = this.pattern;
        final int count = pattern.size();
        final boolean[][] cellStates = this.selectedCells;

        final int columns = PatternCell.columnCount;
        final int rows = PatternCell.rowCount;

        final float squareWidth = cellWidth;
        final float squareHeight = cellHeight;

        // 设置连接线宽度
        pathPaint.setStrokeWidth(squareWidth * strokeRatio * 0.5f);
        // With the default strokeRatio the stroke set above is a quarter of the cell width; the
        // path is rewound so segments from the last frame are dropped.
        final Path currentPath = path;
        currentPath.rewind();

        // 确定是否画线：隐身模式下只在输入错误时显示图案
        boolean drawPath = !stealthMode || displayMode == DisplayMode.Wrong;
        // Stealth mode hides the line, selection colours and arrows unless the mode is Wrong, so a
        // mistake is still shown.
        if (drawPath) {
            // 绘制线条
            for (int i = 0; i < count; i++) {
                PatternCell cell = pattern.get(i);

                final float centerX = columnCenterX(cell.column);
                final float centerY = rowCenterY(cell.row);

                if (i == 0) {
                    currentPath.moveTo(centerX, centerY);
                } else {
                    currentPath.lineTo(centerX, centerY);
                }
            }

            // 如果正在画连接线，则最后一个点到touch点
            if ((patternInProgress || displayMode == DisplayMode.Animate) && count > 0) {
                // The trailing segment follows the finger while drawing, and in Animate mode ends
                // at the touch point set by setDisplayMode.
                currentPath.lineTo(touchX, touchY);
            }
            // The path is drawn before the buttons so the bitmaps cover the line ends at each cell
            // centre.
            canvas.drawPath(currentPath, pathPaint);
        }

        // 绘制按钮
        for (int i = 0; i < rows; i++) {
            float startY = getPaddingTop() + i * squareHeight;
            for (int j = 0; j < columns; j++) {
                // 按钮的背景默认的时候也显示出来
                final Bitmap pointArea;
                final Bitmap btnImage;
                // 选中按钮
                if (cellStates[i][j] && (!stealthMode || (displayMode == DisplayMode.Wrong))) {
                    // A touch in progress overrides displayMode; otherwise Wrong picks red,
                    // Correct or Animate pick green, and any other mode throws.
                    if (patternInProgress) {
                        pointArea = pointAreaGreen;
                        btnImage = touchBitmap;
                    } else if (displayMode == DisplayMode.Wrong) {
                        pointArea = pointAreaRed;
                        btnImage = defaultBitmap;
                    } else if (displayMode == DisplayMode.Correct
                            || displayMode == DisplayMode.Animate) {
                        pointArea = pointAreaGreen;
                        btnImage = defaultBitmap;
                    } else {
                        throw new IllegalStateException("unknown display mode " + displayMode);
                    }
                } else {
                    pointArea = pointAreaDefault;
                    btnImage = defaultBitmap;
                }

                float startX = getPaddingLeft() + j * squareWidth;
                // The offsets centre the button in its cell, for example cell 100 and button 80
                // give 10; the point area is placed at the same offset.
                int widthOffset = ((int) cellWidth - buttonWidth) / 2;
                int heightOffset = ((int) cellHeight - buttonHeight) / 2;

                canvas.drawBitmap(pointArea, (int) startX + widthOffset,
                        (int) startY + heightOffset, bitmapPaint);
                canvas.drawBitmap(btnImage, (int) startX + widthOffset,
                        (int) startY + heightOffset, bitmapPaint);
            }
        }

        // 绘制箭头
        if (drawPath) {
            // One arrow per segment, drawn at the start cell after the buttons so it sits on top;
            // it is green unless the mode is Wrong.
            for (int i = 0; i < count - 1; i++) {
                final PatternCell cellStart = pattern.get(i);
                final PatternCell cellEnd = pattern.get(i + 1);

                final float paddingLeft = getPaddingLeft();
                final float startX = paddingLeft + cellStart.column * squareWidth;
                final float paddingTop = getPaddingTop();
                final float startY = paddingTop + cellStart.row * squareHeight;

                final boolean placeLighted = displayMode != DisplayMode.Wrong;

                final int toRow = cellEnd.row;
                final int fromRow = cellStart.row;
                final int toCol = cellEnd.column;
                final int fromCol = cellStart.column;
                int widthOffset = ((int) cellWidth - buttonWidth) / 2;
                int heightOffset = ((int) cellHeight - buttonHeight) / 2;

                // The up-pointing arrow is turned by atan2(dRow, dCol) plus 90 degrees: moving
                // right gives 90 so it points right, and moving down gives 180 so it points down.
                Bitmap toDraw = placeLighted ? arrowGreen : arrowRed;

                // 获得旋转的角度
                float angle = (float) Math.toDegrees((float) Math.atan2(toRow - fromRow,
                        toCol - fromCol)) + 90;

                // 获得旋转的matrix
                Matrix matrix = new Matrix();
                int matrixDrawableWidth = pointAreaDefault.getWidth();
                int matrixDrawableHeight = pointAreaDefault.getHeight();
                float px = matrixDrawableWidth / 2f;
                float py = matrixDrawableHeight / 2f;
                // The matrix is applied in reverse order of these calls: the arrow is first
                // centred horizontally within the point area's width, then rotated about that
                // area's centre, then moved to the button offset of the start cell.
                matrix.setTranslate(startX + widthOffset, startY + heightOffset);
                matrix.preRotate(angle, px, py);
                matrix.preTranslate((matrixDrawableWidth - toDraw.getWidth()) / 2f, 0f);

                // 画出来
                canvas.drawBitmap(toDraw, matrix, bitmapPaint);
            }
        }
    }

    /**
     * Encodes each cell as row times columnCount plus column and joins the decimal numbers with no
     * separator; with three columns, (0,0), (1,1), (2,2) become "048". Null or empty input gives
     * an empty string, and the byte cast keeps an index exact only up to 127.
     */
    private static String serializePattern(List<PatternCell> pattern) {
        if (pattern != null) {
            int size = pattern.size();
            byte[] digits = new byte[size];
            for (int i = 0; i < size; i++) {
                PatternCell cell = pattern.get(i);
                digits[i] = (byte) (cell.row * PatternCell.columnCount + cell.column);
            }
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digits.length; i++) {
                buffer.append(digits[i]);
            }
            return buffer.toString();
        }
        return "";
    }

    /**
     * Clears only the flags; the pattern list is left as it is.
     */
    private void resetSelections() {
        // 重置选中的cell
        for (int i = 0; i < PatternCell.rowCount; i++) {
            for (int j = 0; j < PatternCell.columnCount; j++) {
                selectedCells[i][j] = false;
            }
        }
    }

    /**
     * Marks the cell and appends it, keeping selectedCells and pattern in step.
     */
    private void selectCell(PatternCell cell) {
        // 选中cell，该cell被加入pattern
        selectedCells[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            serializePattern(pattern);
        }
    }

    /**
     * 设置监听器
     */
    public final void setPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up return true so the view keeps receiving the gesture; other actions
        // return false.
        boolean handled = false;
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            // A new touch always starts a fresh pattern and resets the mode to Correct, which
            // clears any Wrong display.
            case MotionEvent.ACTION_DOWN:
                // 清空 pattern
                pattern.clear();
                // 重置选中的cell
                resetSelections();
                // 设置View 显示为正确
                displayMode = DisplayMode.Correct;
                invalidate();
                // 检测是否按到cell
                final PatternCell hitCell = detectCell(x, y);
                // patternInProgress is set only when a listener is attached, and then the press
                // vibrates for 50 ms if the setting allows.
                if (hitCell != null) {
                    if (listener != null) {
                        // 按到cell，开始输入图案
                        patternInProgress = true;
                        displayMode = DisplayMode.Correct;
                        listener.onPatternStart();
                        if (vibrateOnTouch) {
                            vibrator.vibrate(50);
                        }
                    }
                } else if (listener != null) {
                    // 无选中cell，则停止pattern
                    patternInProgress = false;
                }

                // The touch point is stored even on a miss so the next move measures its distance
                // from here.
                touchX = x;
                touchY = y;
                handled = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // Sizes before and after hit detection differ by 1 or 2, the second when a skipped
                // cell was filled in.
                final int patternSizePreHitDetect = pattern.size();
                final PatternCell hitCell2 = detectCell(x, y);
                final int patternSize = pattern.size();
                // A size of 1 after a hit means the very first cell was entered during a move
                // rather than on down, so the pattern starts here.
                if (hitCell2 != null && listener != null && patternSize == 1) {
                    // 手指压到第一个cell
                    patternInProgress = true;
                    listener.onPatternStart();
                }
                // 移动距离足够大时才重绘
                final float dx = Math.abs(x - touchX);
                final float dy = Math.abs(y - touchY);
                // Moves smaller than 1% of the cell width, about 1 px for a 100 px cell, are
                // ignored, and touchX and touchY are not updated for them.
                if (dx + dy > cellWidth * 0.01f) {
                    float oldX = touchX;
                    float oldY = touchY;
                    touchX = x;
                    touchY = y;
                    if (patternInProgress && patternSize > 0) {
                        final ArrayList<PatternCell> pattern = this.pattern;
                        // Padding equal to the stroke width, so the edges of the thick line fall
                        // inside the region.
                        final float radius = (cellWidth * strokeRatio * 0.5f);
                        final PatternCell lastCell = pattern.get(patternSize - 1);

                        float startX = columnCenterX(lastCell.column);
                        float startY = rowCenterY(lastCell.row);

                        // 脏区域（限定重画的范围）
                        final Rect dirtyRect = this.dirtyRect;

                        // The coordinates are swapped into min and max so the rectangle spans the
                        // last cell centre and the old touch point in either direction.
                        float left;
                        if (startX < oldX) {
                            left = startX;
                            startX = oldX;
                        } else {
                            left = oldX;
                        }

                        float top;
                        if (startY < oldY) {
                            top = startY;
                            startY = oldY;
                        } else {
                            top = oldY;
                        }

                        dirtyRect.union((int) (left - radius), (int) (top - radius),
                                (int) (startX + radius), (int) (startY + radius));

                        // add the area around the added point
                        if (hitCell2 != null) {
                            // 手指移动时的连线的触摸震动
                            if (vibrateOnTouch) {
                                vibrator.vibrate(50);
                            }

                            final float centerX = columnCenterX(hitCell2.column);
                            final float centerY = rowCenterY(hitCell2.row);

                            // 将移动到的cell，画线添加到脏区域
                            if (patternSize >= 2) {
                                // 取命中cell之前加入的那个cell
                                int offset = patternSize - patternSizePreHitDetect;
                                // offset steps back past the one or two cells just added, so the
                                // region spans from the cell that was last before this move to the
                                // hit cell.
                                final PatternCell cellBefore2 = pattern
                                        .get(patternSize - 1 - offset);
                                float startX2 = columnCenterX(cellBefore2.column);
                                float startY2 = rowCenterY(cellBefore2.row);

                                float tmpX;
                                if (startX2 < centerX) {
                                    tmpX = startX2;
                                    startX2 = centerX;
                                } else {
                                    tmpX = centerX;
                                }

                                float tmpY;
                                if (startY2 < centerY) {
                                    tmpY = startY2;
                                    startY2 = centerY;
                                } else {
                                    tmpY = centerY;
                                }

                                // Padded by half a cell on each side to cover the whole button
                                // images at both ends.
                                dirtyRect.set((int) (tmpX - cellWidth / 2f),
                                        (int) (tmpY - cellHeight / 2f),
                                        (int) (startX2 + cellWidth / 2f),
                                        (int) (startY2 + cellHeight / 2f));
                            } else {
                                // With fewer than two cells, only the hit cell's square is
                                // redrawn.
                                dirtyRect.set((int) (centerX - cellWidth / 2f),
                                        (int) (centerY - cellHeight / 2f),
                                        (int) (centerX + cellWidth / 2f),
                                        (int) (centerY + cellHeight / 2f));
                            }
                        }
                        // 重绘脏区域
                        invalidate(dirtyRect);
                    } else {
                        // Outside an active pattern the whole view is redrawn.
                        invalidate();
                    }
                }

                handled = true;
                break;

            case MotionEvent.ACTION_UP:
                // An empty pattern reports nothing; the finished pattern is not cleared, so it
                // stays on screen until the next down or a mode change.
                if (!pattern.isEmpty()) {
                    if (listener != null) {
                        patternInProgress = false;
                        // The listener receives the serialized string, not the list of cells.
                        String result = serializePattern(pattern);
                        listener.onPatternDetected(result);
                    }
                }
                handled = true;
                break;

            default:
                break;
        }
        return handled;
    }
}
