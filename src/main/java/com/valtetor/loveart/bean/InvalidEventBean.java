/*
 * Bundles two integer flags and a promotion entry into one object. The values are set through the
 * constructor and can later be replaced through setters. No argument is checked, so the promotion
 * may be null.
 */
package com.valtetor.loveart.bean;

public class InvalidEventBean {
    private int invalidLogin;

    private int showPromotion;

    /**
     * Typed as the promotion entry nested inside PromotionPBean, so this class changes whenever
     * that nested type does.
     */
    private PromotionPBean.DataBean.PromotionBean promotionbean;


    public InvalidEventBean(int invalidLogin, int showPromotion, PromotionPBean.DataBean.PromotionBean promotionbean) {

        this.invalidLogin = invalidLogin;
        this.showPromotion = showPromotion;
        this.promotionbean = promotionbean;
    }

    public int getInvalidLogin() {
        return invalidLogin;
    }

    public void setInvalidLogin(int invalidLogin) {
        this.invalidLogin = invalidLogin;
    }

    public int getShowPromotion() {
        return showPromotion;
    }

    public void setShowPromotion(int showPromotion) {
        this.showPromotion = showPromotion;
    }

    public PromotionPBean.DataBean.PromotionBean getPromotionbean() {
        return promotionbean;
    }

    public void setPromotionbean(PromotionPBean.DataBean.PromotionBean promotionbean) {
        this.promotionbean = promotionbean;
    }
}
