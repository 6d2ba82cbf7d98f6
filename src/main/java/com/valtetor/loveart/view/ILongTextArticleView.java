/*
 * Declares ten String callbacks, among them longtextlike, commetn, commentList and articleList,
 * plus a single fail method that takes no arguments and carries no response text.
 */
package com.valtetor.loveart.view;

public interface ILongTextArticleView {
    void success(String info);
    void jubao(String info);
    void collection(String info);
    void longtextlike(String info);
    void addApproval(String info);
    void commetn(String info);
    void commentLike(String info);
    void commentList(String info);
    void articleList(String info);
    void follow(String info);
    void fail();
}
