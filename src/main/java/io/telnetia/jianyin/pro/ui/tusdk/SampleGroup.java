package io.telnetia.jianyin.pro.ui.tusdk;

/**
 * The groups the samples are listed in.
 */
public class SampleGroup {

    public enum GroupType {
        ComponentSample
    }
}
