/*
 * Holds the channel's login layer, the server list and the role creation, and routes each tap,
 * which LScreen delivers on touch up, to exactly one of them. The toLogin methods swap in a new
 * channel login layer, while the role creation layer is built once and then reused. All three
 * fields are public and stay null until something sets them; none of this class's methods assign
 * layerServers.
 */
package cn.kk.xyj;

import cn.kk.game.core.LScreen;
import cn.kk.game.core.graphics.component.ServersLayer;
import cn.kk.xyj.layer.BaseLoginLayer;
import cn.kk.xyj.layer.CreateRoleLayer;
import cn.kk.xyj.layer.Login360Layer;
import cn.kk.xyj.layer.Login5gwanLayer;
import cn.kk.xyj.layer.Login91Layer;
import cn.kk.xyj.layer.LoginDjLayer;
import cn.kk.xyj.layer.LoginFreeSkyLayer;
import cn.kk.xyj.layer.LoginGfanLayer;
import cn.kk.xyj.layer.LoginIdreamskyLayer;
import cn.kk.xyj.layer.LoginLayer;
import cn.kk.xyj.layer.LoginPpsLayer;
import cn.kk.xyj.layer.LoginQtldLayer;
import cn.kk.xyj.layer.LoginTqLayer;
import cn.kk.xyj.layer.LoginUCLayer;
import cn.kk.xyj.layer.LoginXiaoMiLayer;

/**
 * The login screen: the channel's login layer, the server list and the role creation.
 */
public class LoginScreen extends LScreen {

	public BaseLoginLayer layerBaseLogin;
	public ServersLayer layerServers;
	public CreateRoleLayer layerCreateRole;

	/**
	 * The server list first, then the role creation, then the login layer.
	 */
	@Override
	protected void onClick() {
		// Only one layer takes a tap. The login layer is checked for null but not for visibility,
		// so it takes every tap that neither visible overlay claims.
		if (layerServers != null && layerServers.isVisible()) {
			layerServers.onClick(touchX, touchY);
		} else if (layerCreateRole != null && layerCreateRole.isVisible()) {
			layerCreateRole.onClick(touchX, touchY);
		} else if (layerBaseLogin != null) {
			layerBaseLogin.onClick();
		}
	}

	private void toBaseLoginLayer(BaseLoginLayer layer) {
		// Removing the current layer first keeps channel switches from stacking login layers; on
		// the first call the field is null and nothing is removed. The new layer is appended, so
		// it draws above children added earlier.
		remove(layerBaseLogin);
		layerBaseLogin = layer;
		add(layer);
		// Shown whatever visibility its constructor left.
		layer.setVisible(true);
	}

	/**
	 * Each toLogin method builds a new layer at the screen's full size with this screen as its
	 * owner, so the previous layer's state is not carried over.
	 */
	public void toLoginLayer() {
		toBaseLoginLayer(new LoginLayer(getWidth(), getHeight(), this));
	}

	public void toLogin91Layer() {
		toBaseLoginLayer(new Login91Layer(getWidth(), getHeight(), this));
	}

	public void toLoginUCLayer() {
		toBaseLoginLayer(new LoginUCLayer(getWidth(), getHeight(), this));
	}

	public void toLoginGfanLayer() {
		toBaseLoginLayer(new LoginGfanLayer(getWidth(), getHeight(), this));
	}

	public void toLogin360Layer() {
		toBaseLoginLayer(new Login360Layer(getWidth(), getHeight(), this));
	}

	public void toLoginFreeSkyLayer() {
		toBaseLoginLayer(new LoginFreeSkyLayer(getWidth(), getHeight(), this));
	}

	public void toLoginXiaoMiLayer() {
		toBaseLoginLayer(new LoginXiaoMiLayer(getWidth(), getHeight(), this));
	}

	public void toLoginIdreamskyLayer() {
		toBaseLoginLayer(new LoginIdreamskyLayer(getWidth(), getHeight(), this));
	}

	public void toLoginPpsLayer() {
		toBaseLoginLayer(new LoginPpsLayer(getWidth(), getHeight(), this));
	}

	public void toLoginDjLayer() {
		toBaseLoginLayer(new LoginDjLayer(getWidth(), getHeight(), this));
	}

	public void toLoginTqLayer() {
		toBaseLoginLayer(new LoginTqLayer(getWidth(), getHeight(), this));
	}

	public void toLoginQtldLayer() {
		toBaseLoginLayer(new LoginQtldLayer(getWidth(), getHeight(), this));
	}

	public void toLogin5gwanLayer() {
		toBaseLoginLayer(new Login5gwanLayer(getWidth(), getHeight(), this));
	}

	public void toCreateRoleLayer() {
		// Created and added only on the first call; later calls just show it again, so its state
		// is kept between openings.
		if (layerCreateRole == null) {
			layerCreateRole = new CreateRoleLayer(getWidth(), getHeight());
			add(layerCreateRole);
		}
		layerCreateRole.setVisible(true);
	}
}
