package com.taltalio.smartguidance.entity;

/**
 * A body part under a top part; selected marks the one whose symptoms are listed.
 */
public class DeepBodyPart {
    private String id;
    private String partName;
    private boolean selected;

    public DeepBodyPart(String id, String partName, boolean selected) {
        this.id = id;
        this.partName = partName;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getPartName() {
        return partName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
