// Small replacement for the unserved sectioned RecyclerView adapter library: a section's layouts
// (SectionParameters, shrunk name g.a.a.a.c_2). a() starts a builder (b_2): c(res) = item layout,
// b(res) = header layout, a() = build.
package g.a.a.a;

public final class c_2 {
    public final Integer headerResourceId;
    public final int itemResourceId;

    private c_2(b_2 builder) {
        this.headerResourceId = builder.headerResourceId;
        this.itemResourceId = builder.itemResourceId;
    }

    public static b_2 a() {
        return new b_2();
    }

    public static final class b_2 {
        private Integer headerResourceId;
        private Integer itemResourceId;

        private b_2() {
        }

        public b_2 c(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public b_2 b(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public c_2 a() {
            if (itemResourceId == null) {
                throw new IllegalStateException("A section needs an item layout");
            }
            return new c_2(this);
        }
    }
}
