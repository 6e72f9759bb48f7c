// Bridge: shrunk name for com.bumptech.glide.request.RequestOptions.
package d.c.a.p;

public class e_2 extends a<e_2> {
}
