// Stand-in for the Google Mobile Ads SDK's load error.
package p3;

public class k_2 extends b_2 {
}
