/*
 * Holds one HotNewComment in huida and a list of them in huifu, each with a plain getter and
 * setter; both fields are package-private.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class FAQsAnswerDetail {

    HotNewComment huida;
    List<HotNewComment> huifu;

    public HotNewComment getHuida() {
        return huida;
    }

    public void setHuida(HotNewComment huida) {
        this.huida = huida;
    }

    public List<HotNewComment> getHuifu() {
        return huifu;
    }

    public void setHuifu(List<HotNewComment> huifu) {
        this.huifu = huifu;
    }
}
