/*
 * Vertical image reel shown through a ScrollPane whose table holds one image per row. The
 * constructor builds Image actors for the dress items whose indices appear in a category list.
 * Each advance appends the next image in cyclic order and flings the pane. Background threads post
 * these steps to the render thread: AutoScrollThread until stopScrolling, and ScrollStepThread for
 * a fixed count. imageIndex counts steps, and once folded modulo the image count it picks the
 * image that getCurrentImageId reports.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.Random;

import net.daltenia.changedress.data.DressItem;
import net.daltenia.changedress.data.GameData;

// 图片轮播Class
public final class ImageCarousel implements Disposable {

    Table table; // 表格容器
    ScrollPane scrollPane; // 滚动容器，也是实际本对象返回容器
    /**
     * Image actors in reel order; each actor's name holds its dress index as a string, which
     * getCurrentImageId reads back.
     */
    ArrayList images = new ArrayList();
    int currentIndex = 0;// 指向当前留下在表格中的图片对象
    int imageIndex = 0;// 当前图片索引
    private Thread scrollThread;// 自动滚动线程，在 stopScrolling 中 interrupt 它。
    /**
     * AutoScrollThread sets this to true and stopScrolling sets it to false; the thread loops
     * while it is true.
     */
    boolean running = false;
    /**
     * A single instance, posted for every step by both scroll threads.
     */
    AdvanceCarouselRunnable advanceRunnable;

    // 初始化方法
    public ImageCarousel(ArrayList currentDresses, int reel,
            String mode) {

        // 将图片轮播圈中的图片添加到图片轮播列表中
        ArrayList filterList = null;

        // mode picks which category id list filters currentDresses. Only "0" and "1" are
        // handled.
        if (mode.equals("0")) {
            filterList = GameData.getInstance().getCategoryZeroIds();
        } else if (mode.equals("1")) {
            filterList = GameData.getInstance().getCategoryOneIds();
        }

        // contains(i) autoboxes i, so a match relies on the list holding Integer ids.
        for (int i = 0; i < currentDresses.size(); i++) {
            if (filterList.contains(i)) {
                Image image = new Image(((DressItem) currentDresses.get(i))
                        .getImage(reel));
                // The name keeps the dress index, e.g. "7", so the id stays tied to the image
                // wherever it sits in the reel.
                image.setName(String.valueOf(i));

                images.add(image);
            }
        }

        // 设置表格容器，在表格中放置实际要显示的图片
        table = new Table();
        scrollPane = new ScrollPane(table);
        // These calls lay out the still-empty pane and cancel any drag or fling in progress.
        scrollPane.layout();
        scrollPane.validate();
        scrollPane.updateVisualScroll();
        scrollPane.cancel();

        advanceRunnable = new AdvanceCarouselRunnable(this);

    }

    // 每当你替换image时应该调用此方法更新轮滚圈。
    public void refresh() {
        // Posted so that the table is cleared and refilled on the render thread rather than on the
        // caller's thread.
        Gdx.app.postRunnable(new ResetCarouselRunnable(this));
    }

    // 设置轮滚圈的位置和大小，x为横坐标
    public void setScrollPosition(float x) {

        // A fixed 84 by 110 view at y 121; only x varies between reels.
        scrollPane.setBounds(x, 121, 84, 110);

    }

    // 在后台线程中让轮滚圈前进x步
    public void scrollBy(int x) {
        // Each call starts a new thread that posts x advance steps 150 ms apart; an x of 0 or less
        // posts none.
        new ScrollStepThread(this, x).start();
    }

    // 动态添加新图片方法
    // 动态添加图片圈图片方法，有新图片加入时调用
    public void addImage(Texture image, int index) {

        Image newDress = new Image(image);
        newDress.setName(String.valueOf(index));
        // Appended at the end of the cycle, so it first appears after the existing images.
        images.add(newDress);

        // 修改表格后要进行轮滚圈刷新
        refresh();
        // 移动图片
        scrollBy(new Random().nextInt(5));
    }

    // 用于显示图片轮播的初始化UI
    public void showInitialImages() {
        // 显示列表中的第一张图片
        table.add((Actor) images.get(0));
        // Needs at least three images; with fewer, get throws IndexOutOfBoundsException.
        table.row();

        // 显示列表中的第二张图片
        table.add((Actor) images.get(1));
        table.row();
        // 显示列表中的第三张图片
        table.add((Actor) images.get(2));
        // Marks image 2 as the last one placed, so the next advance adds image 3, or image 0 if
        // there are only three.
        currentIndex = 2;
    }

    // 获取实际的scrollPane容器方法
    public Actor getView() {
        return scrollPane;
    }

    // 开始滚动动画的方法
    public void startScrolling() {
        scrollThread = new AutoScrollThread(this);
        scrollThread.start();
    }

    public boolean isRunning() {
        return running;
    }

    public void stopScrolling() {
        running = false;
        // Interrupting cuts the thread's current 120 ms sleep short, and the cleared flag then
        // ends its loop.
        scrollThread.interrupt();
    }

    public int getCurrentImageId() {
        System.out.println("currentImageIndex = " + imageIndex);
        // imageIndex has to be a valid list position here. The scroll threads fold it modulo the
        // image count when they finish, so 7 steps over 5 images parses the name of image 2.
        return Integer.parseInt(((Image) images.get(imageIndex)).getName());
    }

    @Override
    public void dispose() {

    }

}
