// Small replacement for the unserved sectioned RecyclerView adapter library: a section's layouts
// (SectionParameters). builder() starts a Builder: c(res) = item layout, b(res) = header layout,
// a() = build.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionParameters {
    public final Integer headerResourceId;
    public final int itemResourceId;

    private SectionParameters(Builder builder) {
        this.headerResourceId = builder.headerResourceId;
        this.itemResourceId = builder.itemResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Integer headerResourceId;
        private Integer itemResourceId;

        private Builder() {
        }

        public Builder c(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder b(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters a() {
            if (itemResourceId == null) {
                throw new IllegalStateException("A section needs an item layout");
            }
            return new SectionParameters(this);
        }
    }
}
