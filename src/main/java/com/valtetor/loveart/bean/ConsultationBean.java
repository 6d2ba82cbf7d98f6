package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of the FAQ list; data is a JSON array of question and answer pairs.
 */
public class ConsultationBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String answer;
        private String question;

        public String getAnswer() {
            return answer;
        }

        public String getQuestion() {
            return question;
        }
    }
}
