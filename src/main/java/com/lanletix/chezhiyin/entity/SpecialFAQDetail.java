/*
 * Pairs one SpecialFAQ, wenti, with a list of HotNewComment entries, huida, in package-private
 * fields that read as null until set.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class SpecialFAQDetail {
    SpecialFAQ wenti;
    List<HotNewComment> huida;

    public SpecialFAQ getWenti() {
        return wenti;
    }

    public void setWenti(SpecialFAQ wenti) {
        this.wenti = wenti;
    }

    public List<HotNewComment> getHuida() {
        return huida;
    }

    public void setHuida(List<HotNewComment> huida) {
        this.huida = huida;
    }


}
