/*
 * Pairs an integer code what with an optional payload obj, so a sender can pass an event and a
 * receiver can branch on what. The WHAT_ constants are the predefined codes. Each one equals the
 * number in its name, and they are not listed in numeric order.
 */
package com.taltalio.healthlinyi.utils.event;

public class Message2
{
    public final static int WHAT_101 = 101;
    public final static int WHAT_102 = 102;
    public final static int WHAT_501 = 501;
    public final static int WHAT_201 = 201;

    public final static int WHAT_103 = 103;
    public final static int WHAT_104 = 104;
    public final static int WHAT_105 = 105;
    public final static int WHAT_106 = 106;
    public final static int WHAT_110 = 110;
    public final static int WHAT_107 = 107;
    public final static int WHAT_108 = 108;
    public final static int WHAT_109 = 109;
    public final static int WHAT_114 = 114;
    public final static int WHAT_116 = 116;
    public final static int WHAT_117 = 117;
    public final static int WHAT_118 = 118;
    public final static int WHAT_119 = 119;
    public final static int WHAT_120 = 120;
    public final static int WHAT_121 = 121;
    public final static int WHAT_123 = 123;
    public final static int WHAT_124 = 124;
    public final static int WHAT_125 = 125;
    public final static int WHAT_126 = 126;
    public final static int WHAT_127 = 127;
    public int what;
    public Object obj;

    /**
     * Leaves obj null, for events that carry no payload.
     */
    public Message2(int what)
    {
        this.what = what;

    }

    public Message2(int what, Object obj)
    {
        this.what = what;
        this.obj = obj;
    }
}
