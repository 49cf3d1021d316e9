/*
 * Carries the home screen's data: the exhibition name plus four lists, each exposed through a
 * getter with no setter. Any of them is null until something fills the field.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

import java.util.List;

/**
 * 首页：展会名称、轮播图、资讯、推荐展商和推荐展品
 */
public class HomeResponse {

    private String exhibitionName;
    private List<BannerItem> banners;
    private List<News> news;
    /**
     * Exhibitor entries are held under the name actors and product entries under products,
     * matching their getters.
     */
    private List<HomeBrandExhibitor> actors;
    private List<HomeRecommendExhibit> products;

    public String getExhibitionName() {
        return exhibitionName;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }

    public List<News> getNews() {
        return news;
    }

    public List<HomeBrandExhibitor> getActors() {
        return actors;
    }

    public List<HomeRecommendExhibit> getProducts() {
        return products;
    }

    /**
     * One carousel slide: an id, title, image and the url it leads to, all plain strings.
     */
    public static class BannerItem {
        public String id;
        public String title;
        public String image;
        public String url;
    }

    public static class News {
        public String id;
        public String title;
        public String content;
    }
}
