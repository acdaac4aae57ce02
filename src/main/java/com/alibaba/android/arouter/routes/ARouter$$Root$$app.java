/*
 * Registers only the "view" group, so every path that starts with /view, such as those
 * UmengClickUtils builds, resolves through ARouter$$Group$$view.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route root: maps each route group to the class that registers its paths. ARouter finds
 * this class by its package at init and loads a group the first time one of its paths is asked for.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("view", ARouter$$Group$$view.class);
  }
}
