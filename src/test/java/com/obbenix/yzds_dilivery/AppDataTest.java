/*
 * Checks that AppData keeps a saved user, account, login type and first-run flag across a fresh
 * AppData.Init() call. It also checks that LogOut removes the user info and the logged-in state
 * but keeps the saved account.
 */
package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.model.bean.UserInfo;

import org.junit.Test;

public class AppDataTest extends AppTest {

    @Test
    public void theSessionSurvivesANewReadAndLogOutClearsIt() {
        AppData data = AppData.Init();
        assertFalse(data.isLogin());
        // isFirst is false until saveFirst is called.
        assertFalse(data.isFirst());
        UserInfo user = session(101, "13800000001");
        // ismain is set before saving, and isMainAccount below reads it back as true.
        user.setIsmain(1);
        data.saveUserInfo(user);
        data.saveAccount("13800000001");
        data.saveLoginType("3");
        data.saveFirst();

        assertTrue(data.isLogin());
        // A second Init() must see the same saved user, shown by its picture path.
        assertEquals("/pic/101.png", AppData.Init().getUserInfo().getPic());
        assertTrue(data.isBindingPhone());
        assertTrue(data.isMainAccount());
        assertEquals("13800000001", data.getAccount());
        assertEquals("3", data.getLoginType());
        assertTrue(data.isFirst());

        data.LogOut();
        assertNull(data.getUserInfo());
        assertFalse(data.isLogin());
        assertEquals("13800000001", data.getAccount());
    }
}
