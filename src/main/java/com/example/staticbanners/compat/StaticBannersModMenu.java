/*
 * Lets Mod Menu open StaticBannersSettingsScreen for this mod, passing the current screen in as
 * its parent.
 */
package com.example.staticbanners.compat;

import com.example.staticbanners.StaticBannersSettingsScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class StaticBannersModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return StaticBannersSettingsScreen::new;
    }
}
