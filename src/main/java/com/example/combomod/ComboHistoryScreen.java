/*
 * Shows two line graphs of combo counts: one for the current session, with the previous session
 * drawn faintly behind it, and one for all time that the mouse wheel can page through. Each render
 * frame lays out both graphs through drawGraph and stores every plotted point's position in a
 * ClickableGraph. Later mouse events are matched against those stored positions. The scroll
 * offset, the pending delete and the last cursor position are fields shared by the render pass and
 * the input handlers, so input always acts on what the previous frame drew.
 */
package com.example.combomod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ComboHistoryScreen extends Screen {

    /**
     * Floor for the top of the Y axis, so a graph whose largest value is below 10, including an
     * empty or all-zero one, still spans 0..10 and valueToY never divides by zero.
     */
    private static final int DEFAULT_AXIS_MAX = 10;

    // Fixed translucent gray used for the previous session's background line.
    private static final int PREVIOUS_SESSION_COLOR = 0x77AAAAAA;

    // Target number of pixels between consecutive plotted data points. The
    // renderer reserves one data point per POINT_SPACING_PX of graph width
    // (at least two points), so adjacent points don't overlap.
    private static final int POINT_SPACING_PX = 3;

    // How many data points the mouse wheel scrolls per click in the All Time
    // graph. Smaller values feel slower / more precise; larger values feel
    // faster but coarser.
    private static final int SCROLL_STEP = 5;

    // Current window offset (in data points) into the All Time history. Only
    // used when the history is longer than what fits in the rendered graph.
    // Lazily initialized to the "show newest" position on the first frame the
    // history overflows, so the screen starts on the most recent data.
    private int allTimeScrollOffset = 0;
    /**
     * Set once per screen instance on the first windowed frame; after that the offset changes only
     * through the wheel and the per-frame clamp.
     */
    private boolean allTimeScrollInitialized = false;

    // The All Time graph's on-screen bounds, refreshed every frame in
    // extractRenderState so that mouseScrolled can tell which graph the
    // cursor hovers.
    private int allTimeGraphX;
    private int allTimeGraphY;
    private int allTimeGraphWidth;
    private int allTimeGraphHeight;

    // Last rendered screen positions per graph (session / all-time). Refreshed
    // every frame by drawGraph so that mouseClicked can find the nearest
    // plotted point.
    private final ClickableGraph sessionHit = new ClickableGraph();
    private final ClickableGraph allTimeHit = new ClickableGraph();

    // How long after the first right-click the "Right-click again to delete"
    // warning stays up; clicking the same point within this window deletes it.
    private static final long CONFIRM_WINDOW_MS = 3000L;

    // Which plotted point is awaiting deletion confirmation (target graph,
    // absolute data index, and when the confirmation expires). null/-1 = none.
    private ClickableGraph pendingDeleteGraph = null;
    private int pendingDeleteIndex = -1;
    private long pendingDeleteExpireAt = 0L;

    // Cursor position seen on the most recent render frame, reused when
    // handling right-clicks.
    private int lastMouseX = 0;
    private int lastMouseY = 0;

    public ComboHistoryScreen() {super(Component.literal("Combo History"));}

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Settings"),
                        b -> minecraft.gui.setScreen(new ComboConfigScreen(this)))
                .bounds(width - 70, 8, 60, 16).build());
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        // Pressing the "Open Combo History" key again closes the screen.
        if (ComboModClient.openHistoryKey != null && ComboModClient.openHistoryKey.matches(input)) {
            this.onClose();
            return true;
        }
        return super.keyPressed(input);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The bounds come from the last render frame, and the box is inclusive on every edge, like
        // the hover test in drawGraph.
        boolean overAllTime = mouseX >= allTimeGraphX && mouseX <= allTimeGraphX + allTimeGraphWidth
                && mouseY >= allTimeGraphY && mouseY <= allTimeGraphY + allTimeGraphHeight;
        if (overAllTime) {
            // Scrolling up moves the window toward older data (offset toward
            // the start), scrolling down toward newer data. The upper bound
            // is clamped during rendering, so only the lower one is needed here.
            if (verticalAmount > 0) {
                allTimeScrollOffset -= SCROLL_STEP;
            } else if (verticalAmount < 0) {
                allTimeScrollOffset += SCROLL_STEP;
            }
            // Example: an offset of 3 and one scroll up gives -2, which is clamped to 0 here.
            // Scrolling down past the end keeps raising the field until the next frame's clamp in
            // drawGraph pulls it back.
            if (allTimeScrollOffset < 0) allTimeScrollOffset = 0;
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Button 1 is the right button. The position tested is the cursor stored by the last
        // render, which is the same frame whose points sit in the ClickableGraphs. The session
        // graph is tried first, and the All Time graph only sees clicks the session graph did not
        // claim.
        if (event.button() == 1) {
            if (handleRightClick(sessionHit, lastMouseX, lastMouseY, false)) return true;
            if (handleRightClick(allTimeHit, lastMouseX, lastMouseY, true)) return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    // Returns true if the right-click landed on this graph. The first click on
    // a point arms the "Right-click again to delete" warning and starts the
    // confirm window; a second click on the same point within that window
    // deletes it; clicking a different point just re-arms on the new point.
    private boolean handleRightClick(ClickableGraph g, double mouseX, double mouseY, boolean isAllTime) {
        // An empty px means there has been no render yet, or the graph had no data last frame
        // (drawGraph resets it then).
        if (g.px.length == 0) return false;
        if (mouseX < g.plotX || mouseX > g.plotX + g.plotWidth) return false;
        if (mouseY < g.plotY || mouseY > g.plotY + g.plotHeight) return false;

        int nearest = -1;
        int nearestDist = Integer.MAX_VALUE;
        // Nearest is chosen by horizontal distance only, so any height inside the plot box picks
        // the point in that column; on a tie the earlier point wins because the comparison is
        // strict.
        for (int i = 0; i < g.px.length; i++) {
            int dist = (int) Math.abs(g.px[i] - mouseX);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = i;
            }
        }
        if (nearest < 0) return false;
        int absoluteIndex = g.absoluteIndex[nearest];
        // -1 marks a downsampled point whose data index is unknown; returning false lets the click
        // fall through instead of deleting some other entry.
        if (absoluteIndex < 0) return false;

        long now = System.currentTimeMillis();
        // The graph is compared by reference and the index is absolute within data, so a scrolled
        // All Time window still confirms the same entry. Example: arming index 57 at time T and
        // clicking it again at T+2000 deletes it; a click at T+3001 just re-arms it with a fresh
        // window.
        boolean isConfirmClick = pendingDeleteGraph == g
                && pendingDeleteIndex == absoluteIndex
                && now <= pendingDeleteExpireAt;
        if (isConfirmClick) {
            // Second click within the window on the same data point: delete it.
            if (isAllTime) ComboHistoryManager.removeAllTimeEntryAt(absoluteIndex);
            else ComboHistoryManager.removeSessionEntryAt(absoluteIndex);
            // With the pending state cleared, the next render draws no ring, and because the list
            // shrank, positions and indices are recomputed from the new data.
            pendingDeleteGraph = null;
            pendingDeleteIndex = -1;
        } else {
            // Arm the confirmation warning beside this point.
            pendingDeleteGraph = g;
            pendingDeleteIndex = absoluteIndex;
            pendingDeleteExpireAt = now + CONFIRM_WINDOW_MS;
        }
        // This returns true even when the click only arms the warning, so the click is consumed
        // and the other graph is not tested.
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractRenderState(context, mouseX, mouseY, delta);
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        // Clear a confirmation warning once its window has expired.
        if (pendingDeleteGraph != null && System.currentTimeMillis() > pendingDeleteExpireAt) {
            pendingDeleteGraph = null;
            pendingDeleteIndex = -1;
        }
        int centerX = width / 2;
        drawCentered(context, this.title.getString(), centerX, 12, 0xFFFFFFFF);

        // Layout example: a 300-pixel-wide screen gives graphWidth 240 and graphX 30, while wide
        // screens cap the graph at 420. The All Time graph starts at 40 + 90 + 40 = 170, which
        // leaves the 12 pixels above each graph for its label.
        int graphWidth = Math.min(420, width - 60);
        int graphHeight = 90;
        int graphX = centerX - graphWidth / 2;
        int sessionGraphY = 40;

        // Session graph: always shows the entire current session (no scroll).
        // The previous session's combos are drawn as a translucent gray line
        // behind the current data.
        drawGraph(context, "Session", ComboHistoryManager.getSessionHistory(),
                ComboHistoryManager.getPreviousSessionHistory(),
                graphX, sessionGraphY, graphWidth, graphHeight,
                ComboConfig.getSessionLineColor(), mouseX, mouseY, false, false, sessionHit);

        int allTimeGraphY = sessionGraphY + graphHeight + 40;
        // Record bounds for mouseScrolled hit testing. drawGraph will clamp
        // allTimeScrollOffset against the visible window width.
        this.allTimeGraphX = graphX;
        this.allTimeGraphY = allTimeGraphY;
        this.allTimeGraphWidth = graphWidth;
        this.allTimeGraphHeight = graphHeight;
        // All Time graph: scrollable, with the all-time best star.
        drawGraph(context, "All Time", ComboHistoryManager.getAllTimeHistory(), null,
                graphX, allTimeGraphY, graphWidth, graphHeight,
                ComboConfig.getAllTimeLineColor(), mouseX, mouseY, true, true, allTimeHit);

        // Two-line hint: the right-click delete affordance plus the wheel
        // scrolling hint, both centered under the All Time graph.
        String hint1 = "ESC - close  |  Right-click a point to delete it";
        String hint2 = "Scroll wheel over All Time to browse";
        int hint1Width = this.font.width(hint1);
        int hint2Width = this.font.width(hint2);
        // With the default layout the hints sit at y 276 and 287, in half-alpha white.
        context.text(this.font, hint1, centerX - hint1Width / 2, allTimeGraphY + graphHeight + 16, 0x88FFFFFF, true);
        context.text(this.font, hint2, centerX - hint2Width / 2, allTimeGraphY + graphHeight + 27, 0x88FFFFFF, true);
    }

    private void drawCentered(GuiGraphicsExtractor context, String text, int centerX, int y, int color) {
        int w = this.font.width(text);
        context.text(this.font, text, centerX - w / 2, y, color, true);
    }

    // Renders one graph with its label. The Y axis is scaled per-graph using
    // the max combo observed across the current data and background data (and
    // at minimum DEFAULT_AXIS_MAX).
    //
    // If `scrollable` is true and the history is too long to fit in the
    // graph, the visible window is taken from allTimeScrollOffset (default =
    // newest data). The "Best" star marks the best visible point; the
    // all-time record is highlighted only when the global max falls inside
    // the visible window.
    private void drawGraph(GuiGraphicsExtractor context, String label, List<Integer> data, List<Integer> backgroundData,
                           int x, int y, int width, int height, int lineColor, int mouseX, int mouseY,
                           boolean scrollable, boolean showAllTimeBestStar, ClickableGraph hitTarget) {
        context.text(this.font, label, x, y - 12, 0xFFFFFFFF, true);

        // Background values count toward the max, so both lines share one scale. Example: a
        // current max of 7 and a previous-session max of 12 give axisMax 12, while maxima of 4 and
        // 6 give the floor of 10.
        int dataMax = 0;
        for (int v : data) if (v > dataMax) dataMax = v;
        if (backgroundData != null) {
            for (int v : backgroundData) if (v > dataMax) dataMax = v;
        }
        int axisMax = Math.max(DEFAULT_AXIS_MAX, dataMax);

        // Reserve a column on the left of the plot for Y-axis value labels,
        // sized to the widest label (axisMax).
        String widestLabel = String.valueOf(axisMax);
        // axisMax has the most digits of any label, so its width plus 6 fits every label; a
        // three-digit axis therefore leaves a narrower plot than a two-digit one.
        int labelColumnWidth = this.font.width(widestLabel) + 6;
        int plotX = x + labelColumnWidth;
        int plotWidth = width - labelColumnWidth;

        // The default height of 90 leaves an inner area 82 pixels tall, and the inner width is
        // plotWidth - 8.
        int padding = 4;
        int plotInnerWidth = plotWidth - padding * 2;
        int plotInnerHeight = height - padding * 2;

        // Plot background and outline.
        context.fill(plotX, y, plotX + plotWidth, y + height, 0x55000000);
        context.outline(plotX, y, plotWidth, height, 0x66FFFFFF);

        // Horizontal gridlines + Y-axis labels at every integer value
        // 1..axisMax. For very large values (e.g. All Time with axisMax in
        // the hundreds) we drop labels closer than the glyph height so they
        // never overlap. Gridlines are always drawn regardless.
        int lastLabelY = Integer.MIN_VALUE;
        int minLabelGap = this.font.lineHeight + 1;
        // Levels are labeled from bottom to top. A level gets a label only if it is at least
        // lineHeight + 1 pixels from the last labeled one. The top level is always labeled, even
        // when that crowds the label below it.
        for (int level = 1; level <= axisMax; level++) {
            int ly = valueToY(level, axisMax, y, padding, plotInnerHeight);
            context.fill(plotX, ly, plotX + plotWidth, ly + 1, 0x22FFFFFF);
            if (Math.abs(ly - lastLabelY) >= minLabelGap || level == axisMax) {
                String levelText = String.valueOf(level);
                int textWidth = this.font.width(levelText);
                context.text(this.font, levelText, x + labelColumnWidth - textWidth - 4,
                        ly - this.font.lineHeight / 2, 0x99FFFFFF, true);
                lastLabelY = ly;
            }
        }

        // One point every POINT_SPACING_PX pixels, at least two.
        int maxDisplayPoints = Math.max(2, plotInnerWidth / POINT_SPACING_PX);

        // Optional background line (e.g. previous session) drawn first so it
        // sits behind the active data line. Downsampled to fit, never windowed.
        boolean hasBackground = backgroundData != null && !backgroundData.isEmpty();
        if (hasBackground) {
            List<Integer> bgPoints = downsample(backgroundData, Math.min(maxDisplayPoints, backgroundData.size()));
            int bgN = bgPoints.size();
            int prevBgX = 0;
            int prevBgY = 0;
            for (int i = 0; i < bgN; i++) {
                int value = bgPoints.get(i);
                // Points spread evenly from offset 0 to plotInnerWidth across the full inner
                // width, whatever the current data's length. The long cast keeps the product from
                // overflowing, and a single point is centered.
                int bx = plotX + padding + (bgN == 1 ? plotInnerWidth / 2 : (int) ((long) plotInnerWidth * i / (bgN - 1)));
                int by = valueToY(value, axisMax, y, padding, plotInnerHeight);
                if (i > 0) drawLine(context, prevBgX, prevBgY, bx, by, PREVIOUS_SESSION_COLOR);
                prevBgX = bx;
                prevBgY = by;
            }
        }

        // The background is drawn before this check, so an empty current session still shows the
        // previous session's line.
        if (data.isEmpty()) {
            String empty = "No data yet";
            int w = this.font.width(empty);
            context.text(this.font, empty, plotX + plotWidth / 2 - w / 2, y + height / 2 - 4, 0x88FFFFFF, true);
            // An empty px makes the next right-click on this graph miss; the other hitTarget
            // fields keep their old values but go unread while px is empty.
            hitTarget.px = new int[0];
            return;
        }

        // Determine the visible window. windowStart is the absolute index in
        // `data` of the first drawn point; windowed indicates whether
        // we are actually clipping (true) or showing the whole series (false).
        int windowStart = 0;
        boolean windowed = scrollable && data.size() > maxDisplayPoints;
        List<Integer> points;
        if (windowed) {
            int windowSize = maxDisplayPoints;
            // Example: 234 entries and a 20-point window give maxOffset 214. The first windowed
            // frame jumps there and shows entries 215-234.
            int maxOffset = data.size() - windowSize;
            if (!allTimeScrollInitialized) {
                allTimeScrollOffset = maxOffset;
                allTimeScrollInitialized = true;
            }
            // Clamping every frame also corrects an offset pushed past the end by mouseScrolled or
            // left too large after deletions.
            allTimeScrollOffset = Math.max(0, Math.min(allTimeScrollOffset, maxOffset));
            windowStart = allTimeScrollOffset;
            // A window always holds exactly windowSize consecutive entries and is never
            // downsampled, so each of its points maps to a known index.
            points = data.subList(windowStart, windowStart + windowSize);

            // Pagination indicator in the top-right of the label line. Uses
            // 1-based, inclusive "start..end" of the visible window followed
            // by the total count, e.g. "11-30 / 234".
            String posLabel = (windowStart + 1) + "-" + (windowStart + windowSize)
                    + " / " + data.size();
            int posWidth = this.font.width(posLabel);
            context.text(this.font, posLabel, x + width - posWidth, y - 12, 0x88FFFFFF, true);
        } else {
            // If the list fits, downsample returns it unchanged; otherwise it is thinned to
            // maxDisplayPoints evenly spaced entries.
            points = downsample(data, Math.min(maxDisplayPoints, data.size()));
        }

        int n = points.size();

        // Map each plotted point back to its index in `data`. In windowed
        // mode that is windowStart + i; without windowing or downsampling it
        // is i. Downsampled points get -1, so right-clicks on them are ignored.
        boolean exactMapping = windowed || points.size() == data.size();
        // New arrays are built each frame and handed to hitTarget as a set, so the input handlers
        // read a single frame's positions.
        int[] px = new int[n];
        int[] py = new int[n];
        int[] absoluteIndex = new int[n];
        int bestIndex = 0;
        for (int i = 0; i < n; i++) {
            int value = points.get(i);
            px[i] = plotX + padding + (n == 1 ? plotInnerWidth / 2 : (int) ((long) plotInnerWidth * i / (n - 1)));
            py[i] = valueToY(value, axisMax, y, padding, plotInnerHeight);
            absoluteIndex[i] = windowed ? (windowStart + i) : (exactMapping ? i : -1);
            // The strict greater-than keeps the first of several visible points that tie for best.
            if (value > points.get(bestIndex)) bestIndex = i;
        }

        hitTarget.plotX = plotX;
        hitTarget.plotY = y;
        hitTarget.plotWidth = plotWidth;
        hitTarget.plotHeight = height;
        hitTarget.px = px;
        hitTarget.py = py;
        hitTarget.absoluteIndex = absoluteIndex;

        // Confirmation highlight on the point awaiting a second right-click:
        // a red ring around its dot plus the warning text floating just
        // above it.
        if (pendingDeleteGraph == hitTarget) {
            for (int i = 0; i < n; i++) {
                if (absoluteIndex[i] == pendingDeleteIndex) {
                    drawConfirmRing(context, px[i], py[i]);
                    String warn = "Right-click again to delete";
                    int warnWidth = this.font.width(warn);
                    // The ring and warning are drawn before the line and dots, which paint over
                    // them.
                    context.text(this.font, warn, px[i] - warnWidth / 2, py[i] - 14, 0xFFFF5555, true);
                    break;
                }
            }
        }

        for (int i = 1; i < n; i++) {
            drawLine(context, px[i - 1], py[i - 1], px[i], py[i], lineColor);
        }
        for (int i = 0; i < n; i++) {
            // Each dot is a 2-by-2 block whose top-left corner is one pixel up and left of the
            // point.
            context.fill(px[i] - 1, py[i] - 1, px[i] + 1, py[i] + 1, lineColor);
        }
        // Star on the best visible point.
        drawStar(context, px[bestIndex], py[bestIndex], ComboConfig.getOnScreenStarColor());

        // All Time: only highlight the record if it is actually visible.
        // Search the full data for the global max — if found within our
        // current window, draw the star at that position.
        Integer globalBestLocalIndex = null;
        if (showAllTimeBestStar) {
            if (windowed) {
                // indexOf finds the first entry equal to the max, so when records tie only the
                // earliest can get the star.
                int globalBestDataIndex = data.indexOf(dataMaxOf(data));
                if (globalBestDataIndex >= windowStart && globalBestDataIndex < windowStart + n) {
                    globalBestLocalIndex = globalBestDataIndex - windowStart;
                }
            } else if (points.get(bestIndex) == dataMaxOf(data)) {
                globalBestLocalIndex = bestIndex;
            }
        }
        if (globalBestLocalIndex != null) {
            // Drawn after the on-screen best star, so when both land on one point the all-time
            // color shows.
            drawStar(context, px[globalBestLocalIndex], py[globalBestLocalIndex], ComboConfig.getAllTimeStarColor());
        }

        // Hover highlight: show the nearest plotted point by x distance. The
        // tooltip shows the actual combo value (not just the level), so the
        // user can read exact numbers off the screen.
        boolean hovering = mouseX >= plotX && mouseX <= plotX + plotWidth
                && mouseY >= y && mouseY <= y + height;
        if (hovering) {
            int nearest = 0;
            int nearestDist = Integer.MAX_VALUE;
            for (int i = 0; i < n; i++) {
                int dist = Math.abs(px[i] - mouseX);
                if (dist < nearestDist) {
                    nearestDist = dist;
                    nearest = i;
                }
            }
            // The highlight is a 5-by-5 white square with a 3-by-3 line-colored center. The
            // tooltip reads from points, so after downsampling it shows the sampled entry.
            context.fill(px[nearest] - 2, py[nearest] - 2, px[nearest] + 3, py[nearest] + 3, 0xFFFFFFFF);
            context.fill(px[nearest] - 1, py[nearest] - 1, px[nearest] + 2, py[nearest] + 2, lineColor);
            context.setTooltipForNextFrame(this.font,
                    Component.literal("Combo: " + points.get(nearest)), mouseX, mouseY);
        }
    }

    /**
     * Starts from 0, so an empty list yields 0; drawGraph only calls it after returning early on
     * empty data.
     */
    private static int dataMaxOf(List<Integer> data) {
        int max = 0;
        for (int v : data) if (v > max) max = v;
        return max;
    }

    // Maps a combo value to a Y pixel: value=0 lands on the bottom of the
    // inner plot area, and value=axisMax on the top. We add `padding` so the
    // line never touches the very edge of the plot's bounding box.
    private static int valueToY(int value, int axisMax, int graphY, int padding, int plotInnerHeight) {
        // Example: axisMax 10, plotInnerHeight 82, graphY 40 and padding 4 give 40 + 4 + 82 - 41 =
        // 85 for value 5, 126 for value 0 and 44 for value 10.
        return graphY + padding + plotInnerHeight - (int) ((long) plotInnerHeight * value / axisMax);
    }

    /**
     * Picks count entries at evenly spaced indices, always including the first and last; 10
     * entries with count 4 take 0, 3, 6 and 9. Callers pass min(maxDisplayPoints, size), so count
     * is at least 2 whenever sampling happens.
     */
    private List<Integer> downsample(List<Integer> data, int count) {
        if (data.size() <= count) return data;
        List<Integer> result = new ArrayList<>(count);
        int size = data.size();
        for (int i = 0; i < count; i++) {
            int index = (int) ((long) i * (size - 1) / (count - 1));
            result.add(data.get(index));
        }
        return result;
    }

    // Bresenham line rasterization, fills single pixels via context.fill.
    private static void drawLine(GuiGraphicsExtractor context, int x0, int y0, int x1, int y1, int color) {
        int dx = Math.abs(x1 - x0);
        int sx = x0 < x1 ? 1 : -1;
        int dy = -Math.abs(y1 - y0);
        int sy = y0 < y1 ? 1 : -1;
        // err holds the combined error of both axes, with dy negative. Each step moves in x, y or
        // both depending on 2*err, so both endpoints are filled and the loop stops exactly on (x1,
        // y1).
        int err = dx + dy;
        int x = x0;
        int y = y0;

        while (true) {
            context.fill(x, y, x + 1, y + 1, color);
            if (x == x1 && y == y1) break;
            int e2 = 2 * err;
            if (e2 >= dy) {
                err += dy;
                x += sx;
            }
            if (e2 <= dx) {
                err += dx;
                y += sy;
            }
        }
    }

    // Small star marker drawn with pixels at integer offsets.
    private static void drawStar(GuiGraphicsExtractor context, int centerX, int centerY, int color) {
        // A 7-pixel vertical bar and horizontal bar crossing at the center, plus its four diagonal
        // neighbours: 17 pixels in all.
        int[][] offsets = {
                {0, -3}, {0, -2}, {0, -1}, {0, 0}, {0, 1}, {0, 2}, {0, 3},
                {-3, 0}, {-2, 0}, {-1, 0}, {1, 0}, {2, 0}, {3, 0},
                {-1, -1}, {1, -1}, {-1, 1}, {1, 1}
        };
        for (int[] o : offsets) {
            int px = centerX + o[0];
            int py = centerY + o[1];
            context.fill(px, py, px + 1, py + 1, color);
        }
    }

    // A red square outline around a point: drawn while that point awaits a
    // second right-click to confirm deletion.
    private static void drawConfirmRing(GuiGraphicsExtractor context, int cx, int cy) {
        int color = 0xFFFF4040;
        // Four one-pixel strips form a 9-by-9 square from cx-4 to cx+4, clear of the 2-by-2 dot
        // inside.
        context.fill(cx - 4, cy - 4, cx + 5, cy - 3, color);
        context.fill(cx - 4, cy + 4, cx + 5, cy + 5, color);
        context.fill(cx - 4, cy - 4, cx - 3, cy + 5, color);
        context.fill(cx + 4, cy - 4, cx + 5, cy + 5, color);
    }

    // The on-screen positions of one graph's plotted points, captured during
    // rendering so mouse clicks can be mapped back to a data index.
    // absoluteIndex[i] is the index in the underlying `data` list that point i
    // corresponds to (-1 = clicks ignored, since the points were downsampled).
    private static final class ClickableGraph {
        int plotX;
        int plotY;
        int plotWidth;
        int plotHeight;
        /**
         * Empty by default, so a click before the first render fails the length check.
         */
        int[] px = new int[0];
        int[] py = new int[0];
        int[] absoluteIndex = new int[0];
    }
}
