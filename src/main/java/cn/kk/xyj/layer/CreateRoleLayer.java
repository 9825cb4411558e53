/*
 * Shows a title and a create button on the shared system background; the button opens a name
 * dialog whose answer goes to createRole. That sends command 3 with the name and, only when it
 * succeeded, reports the new role to the platform, enters it with command 4, sends command 18 with
 * type 2, hides this layer and moves to the main screen.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.Game;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Content;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;

/**
 * Role creation for an account without a role: a dialog asks the name.
 */
public class CreateRoleLayer extends LLayer {

	private KkButton buttonCreate;

	public CreateRoleLayer(int width, int height) {
		super(width, height);
		add(LayerData.getSysbg());
		KkLabel title = new KkLabel(LFont.getFont(24), "创建角色", 0, 150, width, 40);
		title.setColor(LColor.buttonColor);
		add(title);
		buttonCreate = new KkButton(1, "创建角色", 2, 1, true);
		buttonCreate.setFontColor(LColor.buttonColor);
		buttonCreate.setDrawStroke(true);
		buttonCreate.setLocation((width - buttonCreate.getWidth()) / 2, 260);
		add(buttonCreate);
	}

	@Override
	public void onClick(int x, int y) {
		if (StatusUtils.isClick(buttonCreate)) {
			StatusUtils.showInputDialog("创建角色", new String[] { "角色名" },
					new StatusUtils.InputListener() {
						public void onInput(String[] values) {
							createRole(values[0]);
						}
					});
		}
	}

	private void createRole(String name) {
		Game.synReq(3, new Object[] { name });
		if (Content.isOperateSuccess) {
			PlatformUtils.statPlatformCreateRole();
			// Sends the id that the create reply stored in Database.me, so this request must
			// follow the create one.
			Game.synReq(4, new Object[] { Database.me.roleId });
			CommandUtils.operate18CMD((byte) 2);
			setVisible(false);
			Database.toMainScreen();
		}
	}
}
