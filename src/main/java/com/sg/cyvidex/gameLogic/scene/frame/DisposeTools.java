/*
 * Collects atlas asset names in a static set and later unloads them all in one pass through
 * GAssetsManager. Because the set ignores duplicates, each name is unloaded once per pass.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.sg.cyvidex.core.util.GAssetsManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DisposeTools {

    private static Set<String> setATLAS = new HashSet<String>();

    public static void addATLASToDisposeWhileEnd(String assetName) {
        setATLAS.add(assetName);
        System.out.println(assetName + "********addToDisposeWhileEnd*********" + setATLAS.size());
    }

    public static void disposeAllATLAS() {
        Iterator<String> it = setATLAS.iterator();
        String tmp;
        while (it.hasNext()) {
            tmp = it.next();
            GAssetsManager.unloadTextureAtlas(tmp);
        }
        // Clearing after the loop makes names added later start a fresh batch.
        setATLAS.clear();
    }

}
