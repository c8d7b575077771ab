/*
 * Holds one quiz question as public fields with matching getters and setters: a string resource
 * for the color name, a color string that quiz passes to Color.parseColor, three drawable ids and
 * three string resource ids for the pictures and their labels, and the position of the right
 * choice.
 */
package com.elnedor.learn_colorshindi;

public class quizList {
    /**
     * Boxed Integer ids are unboxed when quiz passes them to getString, so a null here would throw
     * a NullPointerException there.
     */
    public Integer name;
    public String color_code;
    public int object1;
    public int object2;
    public int object3;
    public Integer ob_name1;
    public Integer ob_name2;
    public Integer ob_name3;
    /**
     * Position of the correct picture and label, from 1 to 3, compared in quiz.check_answer with
     * the choice number of the tapped view; any other value means no tap counts as right.
     */
    public int answer;

    public quizList(Integer name, String color_code, int object1, int object2, int object3, Integer ob_name1, Integer ob_name2, Integer ob_name3, int answer) {
        this.name = name;
        this.color_code = color_code;
        this.object1 = object1;
        this.object2 = object2;
        this.object3 = object3;
        this.ob_name1 = ob_name1;
        this.ob_name2 = ob_name2;
        this.ob_name3 = ob_name3;
        this.answer = answer;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public Integer getName() {
        return name;
    }

    public void setName(Integer name) {
        this.name = name;
    }

    public int getObject1() {
        return object1;
    }

    public void setObject1(int object1) {
        this.object1 = object1;
    }

    public int getObject2() {
        return object2;
    }

    public void setObject2(int object2) {
        this.object2 = object2;
    }

    public int getObject3() {
        return object3;
    }

    public void setObject3(int object3) {
        this.object3 = object3;
    }

    public Integer getOb_name1() {
        return ob_name1;
    }

    public void setOb_name1(Integer ob_name1) {
        this.ob_name1 = ob_name1;
    }

    public Integer getOb_name2() {
        return ob_name2;
    }

    public void setOb_name2(Integer ob_name2) {
        this.ob_name2 = ob_name2;
    }

    public Integer getOb_name3() {
        return ob_name3;
    }

    public void setOb_name3(Integer ob_name3) {
        this.ob_name3 = ob_name3;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

}
