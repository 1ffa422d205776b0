// Stand-in for the Google Mobile Ads SDK's ad error.
package p3;

public class b_2 {
}
