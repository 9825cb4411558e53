/*
 * Starting the game makes the login screen current and shows its login layer, which is a
 * LoginLayer.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.layer.LoginLayer;
import cn.kk.xyj.utils.Database;

import org.junit.Test;

public class StartTest extends GameCase {

	@Test
	public void startShowsTheChannelsLoginLayer() throws Exception {
		start();
		assertSame(Database.screenLogin, LSystem.getScreen());
		assertTrue(Database.screenLogin.layerBaseLogin instanceof LoginLayer);
		assertTrue(Database.screenLogin.layerBaseLogin.isVisible());
	}
}
