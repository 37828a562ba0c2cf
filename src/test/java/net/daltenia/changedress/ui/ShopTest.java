/*
 * Checks the shop panel in scene 1: which top pieces it lists, buying with diamonds, paging with
 * the down image, closing it, and the lead image that opens the pay screen. Tests reach private
 * members of the current ChangeDressGame.screen through the field helper. They tap actors directly
 * or by screen position, then read GameData for owned, purchased and diamond counts. texture
 * follows a button's up drawable to its file path, so a row's buy or bought state can be asserted.
 */
package net.daltenia.changedress.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.DeviceTest;
import net.daltenia.changedress.data.GameData;
import net.daltenia.changedress.game.PayScreen;

import org.junit.Test;

public class ShopTest extends DeviceTest {

    private ShopPanel openShop() throws Exception {
        startScene1();
        // The shop is opened by tapping the screen's private shopButton actor, and the built panel
        // is then read from shopPanel.
        tap(field(ChangeDressGame.screen, "shopButton"));
        return field(ChangeDressGame.screen, "shopPanel");
    }

    @Test
    public void buyWithDiamondsPageExitAndLead() throws Exception {
        ShopPanel shop = openShop();
        assertTrue(shows("data/scene0/piece_6_0.png") && shows("data/scene0/piece_8_2.png") && shows("10"));
        // Each price shows 10 and the diamonds go to 10, then to 0, so the count starts at 20 and
        // the third buy at 430,560 is refused with a toast.
        device.tap(430, 280);
        GameData data = GameData.getInstance();
        assertEquals(10, data.getDiamonds());
        assertTrue(data.getTopOwned().contains(6) && data.getTopPurchased().contains(6));
        assertTrue(shows("data/have_buy.png"));
        // The bought piece is added to the left carousel, which then holds 7 images.
        ImageCarousel reel = field(ChangeDressGame.screen, "leftReel");
        assertEquals(7, reel.images.size());
        device.tap(430, 420);
        assertEquals(0, data.getDiamonds());
        device.tap(430, 560);
        until(() -> device.printed("[toast] 您的钻石不够噢,赶快去领钻石吧！"));
        assertEquals(0, data.getDiamonds());
        assertFalse(data.getTopOwned().contains(8));
        // Three taps on down cycle the pages: piece 9 starts page two, piece 12 starts page three,
        // and the third tap returns to piece 6 on page one.
        device.tapOn("data/down.png");
        assertTrue(shows("data/scene0/piece_9_0.png") && !shows("data/scene0/piece_6_0.png"));
        device.tapOn("data/down.png");
        assertTrue(shows("data/scene0/piece_12_0.png"));
        device.tapOn("data/down.png");
        assertTrue(shows("data/scene0/piece_6_0.png"));
        // Closing with shop_exit tears the panel down; tapping shopButton again rebuilds it before
        // lead is tapped.
        device.tapOn("data/shop_exit.png");
        assertFalse(shop.isBuilt());
        tap(field(ChangeDressGame.screen, "shopButton"));
        device.tapOn("data/lead.png");
        assertTrue(device.game.getScreen() instanceof PayScreen);
    }

    @Test
    public void shopListsUnownedAndBoughtItemsThreeRowsAPage() throws Exception {
        GameData data = GameData.getInstance();
        data.buyTop(7); // owned and bought: listed as bought
        data.getTopPurchased().add(9); // bought but not owned: the purchase alone counts for nothing
        ShopPanel shop = openShop();
        // owned from the start (0..5): not listed; 6..14 in order, three rows a page
        assertEquals(3, shop.pageOne.getChildren().size);
        assertEquals(3, shop.pageTwo.getChildren().size);
        assertEquals(3, shop.pageThree.getChildren().size);
        assertTrue(shows("data/scene0/piece_6_0.png") && !shows("data/scene0/piece_5_0.png"));
        // Child 1 on page one is item 7, and the last child of a row is its button, whose texture
        // shows the item as bought.
        Group seven = (Group) shop.pageOne.getChildren().get(1);
        assertEquals("data/have_buy.png", texture(seven.getChildren().peek()));
        // Item 9 is purchased but not owned, so its row still shows the buy texture.
        Group nine = (Group) shop.pageTwo.getChildren().get(0);
        assertEquals("data/buy_1.png", texture(nine.getChildren().peek()));
        assertFalse(shop.pageTwo.isVisible() || shop.pageThree.isVisible());
    }

    @Test
    public void backFromThePayScreenTheShopHasTheSamePagesAndFreesItsLastBuild() throws Exception {
        ShopPanel shop = openShop();
        // Child 3 of the first row is its PriceTag; its price texture is kept so it can be checked
        // after a rebuild.
        PriceTag tag = (PriceTag) ((Group) shop.pageOne.getChildren().get(0)).getChildren().get(3);
        Texture price = field(tag, "priceTexture");
        device.tapOn("data/lead.png");
        // BACK from the pay screen returns to the dress screen with all 15 items.
        device.key("BACK");
        assertEquals(15, ChangeDressGame.screen.items.size());
        tap(field(ChangeDressGame.screen, "shopButton"));
        // A handle of 0 on the kept texture shows that the previous build's price texture was
        // disposed when the shop was rebuilt.
        assertEquals(0, price.getTextureObjectHandle());
        device.tapOn("data/down.png");
        assertTrue(shows("data/scene0/piece_9_0.png") && !shows("data/scene0/piece_6_0.png"));
    }

    @Test
    public void nextStaysOnTheOnlyPageWhenFewRowsAreListed() throws Exception {
        // Owning 6 to 11 without buying them leaves only 12 to 14 listed, a single page of three
        // rows, so down keeps page one visible.
        for (int i = 6; i < 12; i++) GameData.getInstance().getTopOwned().add(i);
        ShopPanel shop = openShop();
        assertEquals(1, shop.pageIndex);
        device.tapOn("data/down.png");
        assertTrue(shop.pageOne.isVisible() && shows("data/scene0/piece_12_0.png"));
    }

    @Test
    public void carouselIndexStaysWithinItsImages() throws Exception {
        startScene1();
        ImageCarousel reel = field(ChangeDressGame.screen, "centerReel");
        // Scrolling by 7 goes past the number of images, so once it settles the index must still
        // be below the size.
        reel.scrollBy(7);
        device.waitFor(2500);
        assertTrue(reel.imageIndex < reel.images.size());
        // A timed start and stop checks the index again after free scrolling, and the piece left
        // showing must be one the player owns.
        reel.startScrolling();
        device.waitFor(900);
        reel.stopScrolling();
        device.waitFor(800);
        assertTrue(reel.imageIndex < reel.images.size());
        assertTrue(GameData.getInstance().getTopOwned().contains(reel.getCurrentImageId()));
    }

    /**
     * The chain of casts assumes a Button whose up drawable is a TextureRegionDrawable backed by a
     * file-loaded texture; any other actor throws ClassCastException.
     */
    private static String texture(Actor button) {
        return ((com.badlogic.gdx.graphics.glutils.FileTextureData) ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable)
                ((com.badlogic.gdx.scenes.scene2d.ui.Button) button).getStyle().up).getRegion().getTexture().getTextureData())
                .getFileHandle().path();
    }
}
