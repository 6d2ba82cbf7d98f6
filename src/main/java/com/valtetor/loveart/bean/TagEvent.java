package com.valtetor.loveart.bean;

public class TagEvent {
    public String tag;
    public TagEvent(String tag){
        this.tag = tag;
    }
}
