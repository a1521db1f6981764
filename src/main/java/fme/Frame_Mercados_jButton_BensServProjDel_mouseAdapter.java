/*
 * Forwards every mouse click it receives to the Frame_Mercados given at construction, calling its
 * jButton_BensServProjDel_mouseClicked handler.
 */
package fme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Frame_Mercados_jButton_BensServProjDel_mouseAdapter extends MouseAdapter {
    Frame_Mercados adaptee;

    Frame_Mercados_jButton_BensServProjDel_mouseAdapter(Frame_Mercados adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.jButton_BensServProjDel_mouseClicked(e);
    }
}
