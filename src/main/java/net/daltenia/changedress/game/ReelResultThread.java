/*
 * Resolves and presents a finished spin. It reads the three reels' current image ids, gets the
 * payout from ReelResolver, and picks a badge by gold amount. It then places the dress parts,
 * shows the prize message behind the curtain, and credits the gold.
 */
package net.daltenia.changedress.game;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.data.DressItem;
import net.daltenia.changedress.data.GameData;
import net.daltenia.changedress.data.ReelResolver;
import net.daltenia.changedress.data.ReelResult;

final class ReelResultThread extends Thread {
	final GameScreen screen;

	ReelResultThread(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	public final void run() {
		try {
			Thread.sleep(60);
		} catch (Exception e) {
			e.printStackTrace();
		}

		screen.resultView.hideImages();
		int x = screen.leftReel.getCurrentImageId();
		int y = screen.centerReel.getCurrentImageId();
		int z = screen.rightReel.getCurrentImageId();

		ReelResult result = ReelResolver.resolve(x, y, z);

		// 抽奖结果
		int lottery = result.gold;

		System.out.println("获得金币：" + lottery);
		// Gold bands map to the icons of items 0 to 7. For example, 25 gives item 2, 47 gives item
		// 5, exactly 50 gives item 6 and exactly 200 gives item 7. Any other value above 50 sets
		// no badge.
		if (lottery <= 10) {
			screen.resultView.setBadge(((DressItem) screen.items.get(0)).getIcon());
		} else if (lottery < 20) {
			screen.resultView.setBadge(((DressItem) screen.items.get(1)).getIcon());
		} else if (lottery < 30) {
			screen.resultView.setBadge(((DressItem) screen.items.get(2)).getIcon());
		} else if (lottery < 40) {
			screen.resultView.setBadge(((DressItem) screen.items.get(3)).getIcon());
		} else if (lottery < 45) {
			screen.resultView.setBadge(((DressItem) screen.items.get(4)).getIcon());
		} else if (lottery < 50) {
			screen.resultView.setBadge(((DressItem) screen.items.get(5)).getIcon());
		} else if (lottery == 50) {
			screen.resultView.setBadge(((DressItem) screen.items.get(6)).getIcon());
		} else if (lottery == 200) {
			screen.resultView.setBadge(((DressItem) screen.items.get(7)).getIcon());
		}

		// Mode "0" offsets each part by its own reel's item id (x for left, y for centre, z for
		// right); other modes always use row 0. Columns 0 to 2 match the left, centre and right
		// reels.
		if (screen.mode.equals("0")) {
			screen.resultView.setFront(((DressItem) screen.items.get(screen.leftReel.getCurrentImageId())).getFront(),
					screen.offsetsA[x][0], screen.offsetsB[x][0]);
			screen.resultView.setExtra(((DressItem) screen.items.get(screen.rightReel.getCurrentImageId())).getExtra(),
					screen.offsetsA[z][2], screen.offsetsB[z][2]);
			screen.resultView.setSide(((DressItem) screen.items.get(screen.centerReel.getCurrentImageId())).getSide(),
					screen.offsetsA[y][1], screen.offsetsB[y][1]);
		} else {
			screen.resultView.setFront(((DressItem) screen.items.get(screen.leftReel.getCurrentImageId())).getFront(),
					screen.offsetsA[0][0], screen.offsetsB[0][0]);
			screen.resultView.setExtra(((DressItem) screen.items.get(screen.rightReel.getCurrentImageId())).getExtra(),
					screen.offsetsA[0][2], screen.offsetsB[0][2]);
			screen.resultView.setSide(((DressItem) screen.items.get(screen.centerReel.getCurrentImageId())).getSide(),
					screen.offsetsA[0][1], screen.offsetsB[0][1]);
		}
		
		if (ChangeDressGame.config != null) {
			// Reports the payout as event 13 when a config hook is set.
			ChangeDressGame.config.dispatch(13, "获得金币："+result.gold);
		}
		
		screen.prizeView.setVisible(true);
		
		screen.prizeView.showMessage(result.message);
		
		screen.curtain.closeCurtains(screen.prizeView);
		
		// Three matching reels, or more than 30 gold, add the love effect to the stage.
		if((x==y && y==z) || result.gold>30){
			screen.loveEffect.addToStage(screen.stage);
		}
		System.gc();
		// 刷新用户总金币
		screen.animateGold(GameData.getInstance().getGold(), result.gold);
	}
}
