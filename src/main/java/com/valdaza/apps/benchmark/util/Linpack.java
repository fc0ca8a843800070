package com.valdaza.apps.benchmark.util;

import com.valdaza.apps.cpu.control.util.CpuUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Linpack {
	
	public static final int MFLOPS = 0;
	public static final int TIME = 1;
	public static final int RES = 2;
	public static final int PERCISION = 3;
	public static final int MFLOPS_LAST = 4;
	public static final int TIME_LAST = 5;
	public static final int FREQ = 6;
	
	/**
	 * Kept for the whole process across calls. These hold the previous run's rounded MFLOPS and
	 * time; 0 means there was no earlier run.
	 */
	private static double time_prev = 0;
	private static double mflops_prev = 0;
	private static double second_orig = -1;
	
	/**
	 * Returns seconds since the first call, at millisecond resolution. -1 marks the origin as
	 * unset, so the first call returns 0.
	 */
	private static double second() {
		if (second_orig == -1)
			second_orig = System.currentTimeMillis();
		return (System.currentTimeMillis() - second_orig) / 1000;
	}
	
	public static class BenchmarkResult {

		public String mflops;
		public String time;
		public String res;
		public String percision;
		public String mflopsLast;
		public String timeLast;
		public int freq;
		
		public BenchmarkResult (String mflops, String time, String res, String percision,
				String mflopsLast, String timeLast, int freq) {
			this.mflops = mflops;
			this.time = time;
			this.res = res;
			this.percision = percision;
			this.mflopsLast = mflopsLast;
			this.timeLast = timeLast;
			this.freq = freq;
		}
		
	}
	
	/**
	 * Solves a 500x500 system, although the arrays are sized for 1000. Only factor plus solve are
	 * timed, because matgen runs before the clock starts.
	 */
	public static BenchmarkResult run_benchmark() {
		double a[][] = new double[1000][1000 + 1];
		double b[] = new double[1000];
		double x[] = new double[1000];
		int n = 500, ntimes = 0, i = 0,
			lda = 1000 + 1;
		int ipvt[] = new int[1000];
		double second1 = 0.0f, total = 0.0f,
			cray = 0.0f, norma = 0.0f, normx = 0.0f, residn = 0.0f,
			eps = 0.0f, resid = 0.0f;
		
		// Choose execution time to run
       	ntimes = 1;
		
		// Measure time for factorization
		matgen(a, lda, n, b);
		second1 = second();
		dgefa(a, lda, n, ipvt);
		
		dgesl(a, lda, n, ipvt, b, 0);
		total = second() - second1;
		
		i = 1;
		
		// BEGIN KERNEL
		while (i <= ntimes) {
			// Keeps the solution in x, then regenerates A and b. matgen always starts from the
			// same seed, so the matrix is identical.
			for (int j = 0; j < n; j++) x[j] = b[j];
			norma = matgen(a, lda, n, b);
			// With b negated, dmxpy leaves A*x - b in b, which is the residual.
			for (int j = 0; j < n; j++) b[j] = -b[j];
			dmxpy(n, b, n, lda, x, a); 
			residn = 0.0;
			normx = 0.0;
			for (int j = 0; j < n; j++) {
				// The negated test is also true for NaN, so a NaN residual is carried forward
				// instead of being skipped.
				if (!(residn > abs(b[j])))
					residn = abs(b[j]);
				if (!(normx > abs(x[j])))
					normx = abs(x[j]);
			}
			eps = epslon(1.0);
			// Scales the residual by the order, the matrix size, the solution size and the machine
			// epsilon, which makes it unit-free.
			residn = residn / (n * norma * normx * eps);
			i = i + 1;
			break;
		}
		// END KERNEL
		
		total = total / (double) ntimes;
		resid = residn;
		
		// Rounds non-negative values to two decimals: 1.236 becomes 1.24 and 1.234 becomes 1.23.
		resid = (int) ((resid + 0.005) * 100) / 100.0;
		// MFLOPS are computed from the unrounded time
		cray = ((((2.0 * n * n * n / 3.0) + (2.0 * n * n))
			/ (1000000.0 * total)) + 0.0005);
		// cray is the flop count 2n³/3 + 2n², about 83.83 million for n = 500, per microsecond. A
		// total of 0.5 s gives 167.6672, which truncates to 167.667. A total of 0 gives Infinity,
		// and the int cast clamps that to 2147483.647.
		cray = (int) (cray * 1000) / 1000.0;
		total = (int) ((total + 0.005) * 100) / 100.0;
		
		String mflopsDiff = "";
		String timeDiff = "";
		
		if (mflops_prev != 0) {
			// US symbols let Double.valueOf parse the text; a comma separator from another locale
			// would throw NumberFormatException. Positive diffs get a "+", negatives already carry
			// "-", and zero gets no sign.
			double diff = Double.valueOf(new DecimalFormat("#.###",
					DecimalFormatSymbols.getInstance(Locale.US)).format(cray - mflops_prev));
			mflopsDiff = (diff > 0 ? "+" : "") + String.valueOf(diff);
		}
		if (time_prev != 0) {
			double diff = Double.valueOf(new DecimalFormat("#.##",
					DecimalFormatSymbols.getInstance(Locale.US)).format(total - time_prev));
			timeDiff = (diff > 0 ? "+" : "") + String.valueOf(diff);
		}
			
		// This must run before mflops_prev is overwritten. eps is reported unless MFLOPS moved by
		// 10% or more of the new value; for example, 100 then 95 is 5.3% and passes. The first run
		// always passes.
		String p = (abs(((cray - mflops_prev) / cray) * 100) < 10 || mflops_prev == 0)
					? String.valueOf(eps) : "Inaccurate Result";
					
		mflops_prev = cray;
		time_prev = total;
		return new BenchmarkResult(String.valueOf(cray), String.valueOf(total),
				String.valueOf(resid), p, mflopsDiff, timeDiff,
				CpuUtil.getScalingMaxFrequencyInMHz());
	}
	
	//      constant times a vector plus a vector.
	private static final void daxpy(int n, double da, double[] dx,
			int dx_off, int incx, double[] dy, int dy_off, int incy) {
		int i, ix, iy;
		if (n <= 0) {
			return;
		}
		// A da of 0 adds nothing, so the method returns early.
		if (da == 0.0) {
			return;
		}
		if (incx == 1 && incy == 1) {
			for (i = 0; i < n; i++) {
				dy[i + dy_off] = dy[i + dy_off] + da * dx[i + dx_off];
			}
		} else {
			//         code for unequal increments or equal increments
			//         not equal to 1
			ix = 0;
			iy = 0;
			// Negative increments walk from the far end. With n = 3 and incx = -1, ix starts at 2
			// and steps 2, 1, 0.
			if (incx < 0) {
				ix = (-n + 1) * incx;
			}
			if (incy < 0) {
				iy = (-n + 1) * incy;
			}
			for (i = 0; i < n; i++) {
				dy[iy + dy_off] = dy[iy + dy_off] + da * dx[ix + dx_off];
				ix = ix + incx;
				iy = iy + incy;
			}
		}
	}

	//      forms the dot product of two vectors.
	private static final double ddot(int n, double[] dx, int dx_off,
			int incx, double[] dy, int dy_off, int incy) {
		double dtemp;
		int i, ix, iy;
		dtemp = 0.0;
		// Returns 0 for n <= 0.
		if (n <= 0) {
			return dtemp;
		}
		if (incx == 1 && incy == 1) {
			for (i = 0; i < n; i++) {
				dtemp = dtemp + dx[i + dx_off] * dy[i + dy_off];
			}
		} else {
			//
			//         code for unequal increments or equal increments
			//           not equal to 1
			//
			ix = 0;
			iy = 0;
			if (incx < 0) {
				ix = (-n + 1) * incx;
			}
			if (incy < 0) {
				iy = (-n + 1) * incy;
			}
			for (i = 0; i < n; i++) {
				dtemp = dtemp + dx[ix + dx_off] * dy[iy + dy_off];
				ix = ix + incx;
				iy = iy + incy;
			}
		}
		return dtemp;
	}

	//      scales a vector by a constant.
	private static final void dscal(int n, double da, double dx[], int dx_off,
			int incx) {
		int i, nincx;

		if (n <= 0) {

		} else if (incx == 1) {

			// code for increment equal to 1
			for (i = 0; i < n; i++) {
				dx[i + dx_off] = da * dx[i + dx_off];
			}
		} else {

			// code for increment not equal to 1
			nincx = n * incx;
			// Only a positive incx does any work. Zero or negative makes nincx <= 0, so the loop
			// is skipped.
			for (i = 0; i < nincx; i = i + incx) {
				dx[i + dx_off] = da * dx[i + dx_off];
			}
		}
	}

	// finds the index of the element with the largest absolute value
	private static final int idamax(int n, double[] dx, int dx_off, int incx) {
		double dmax_;
		int i, ix, itemp = 0;

		// The returned index is relative to dx_off, and is -1 when n < 1. Ties keep the first
		// index because the test is strict.
		if (n < 1) {
			itemp = -1;
		} else if (n == 1) {
			itemp = 0;
		} else if (incx != 1) {

			// code for increment not equal to 1
			ix = 1;
			dmax_ = abs(dx[0 + dx_off]);
			ix = ix + incx;
			for (i = 1; i < n; i++) {
				if (abs(dx[ix + dx_off]) > dmax_) {
					itemp = i;
					dmax_ = abs(dx[ix + dx_off]);
				}
				ix = ix + incx;
			}
		} else {

			// code for increment equal to 1
			itemp = 0;
			dmax_ = abs(dx[0 + dx_off]);
			for (i = 1; i < n; i++) {
				if (abs(dx[i + dx_off]) > dmax_) {
					itemp = i;
					dmax_ = abs(dx[i + dx_off]);
				}
			}
		}
		return itemp;
	}

	//      generate matrix and right hand side.
	private static final double matgen(double a[][], int lda, int n, double b[]) {
		double norma;
		int init, i, j;

		init = 1325;
		norma = 0.0f;

		// Solver wants matrix in column order.
		for (j = 0; j < n; j++)
			for (i = 0; i < n; i++) {
			// 3125 * init stays below 2^31 because init < 65536, so no int overflow occurs. From
			// init = 1325 the first step gives 11857, and a = (11857 - 32768) / 16384 ≈ -1.276.
			// Entries lie in [-2, 2).
			init = 3125 * init % 65536;
			a[i][j] = (init - 32768.0) / 16384.0;
			// This is the largest signed entry, not the largest absolute value.
			norma = (a[i][j] > norma) ? a[i][j] : norma;
			}
		for (i = 0; i < n; i++) {
			b[i] = 0.0f;
		}
		for (j = 0; j < n; j++) {
			for (i = 0; i < n; i++) {
				// a[j] is column j, so b[i] is the sum of row i and the exact solution is all
				// ones.
				b[i] = b[i] + a[j][i];
			}
		}
		return norma;
	}

	//      factors a double precision matrix by gaussian elimination.
	//
	//      on entry
	//
	//         a       double precision[n][lda]
	//                 the matrix to be factored.
	//
	//         lda     integer
	//                 the leading dimension of the array  a .
	//
	//         n       integer
	//                 the order of the matrix  a .
	//
	//      on return
	//
	//         a       an upper triangular matrix and the multipliers
	//                 which were used to obtain it.
	//                 the factorization can be written  a = l*u  where
	//                 l  is a product of permutation and unit lower
	//                 triangular matrices and  u  is upper triangular.
	//
	//         ipvt    integer[n]
	//                 an integer vector of pivot indices.
	//	          
	//	              info    integer
	//	                      = 0  normal value.
	//	                      = k  if  u[k][k] .eq. 0.0 . this is not an error
	//	                           condition for this subroutine, but it does
	//	                           indicate that dgesl will divide by zero
	//	                           if called.
	//
	//	   other routines:
	//
	//	          blas daxpy,dscal,idamax
	private static final int dgefa(double[][] a, int lda, int n, int[] ipvt) {
		double t;
		int j, k, kp1, l, nm1;

		//       gaussian elimination with partial pivoting

		int info = 0;
		nm1 = n - 1;
		if (nm1 >= 0) {
			for (k = 0; k < nm1; k++) {
				kp1 = k + 1;

				// find l = pivot index
				l = idamax(n - k, a[k], k, 1) + k;
				// a[k] is column k, so the pivot search covers rows k..n-1 and l is an absolute
				// row index.
				ipvt[k] = l;

				// zero pivot implies this column already triangularized.
				if (a[k][l] == 0.0) {
					// info keeps the last zero pivot, and that column is left untouched.
					info = k;
				} else {

					// interchange if necessary
					if (l != k) {
						t = a[k][l];
						a[k][l] = a[k][k];
						a[k][k] = t;
					}

					// compute multipliers
					t = -1.0f / a[k][k];
					// Multipliers are stored negated below the diagonal, which is why dgesl
					// applies them by adding with daxpy.
					dscal(n - (k + 1), t, a[k], k + 1, 1);

					// row elimination with column indexing
					for (j = kp1; j < n; j++) {
						// The row swap is applied lazily, one column at a time, as each column is
						// updated.
						t = a[j][l];
						if (l != k) {
							a[j][l] = a[j][k];
							a[j][k] = t;
						}
						daxpy(n - (k + 1), t, a[k], k + 1, 1, a[j], k + 1, 1);
					}
				}
			}
		}
		// n must be at least 1; for n = 0 this indexes ipvt[-1] and throws.
		ipvt[n - 1] = n - 1;
		if (a[n - 1][n - 1] == 0.0) {
			info = n - 1;
		}
		return info;
	}

	//      solves the double  precision  system
	//      a * x = b  or  trans(a) * x = b
	//      using the factors computed by dgefa.
	//
	//      on entry
	//
	//         a       double[n][lda]
	//                 the output from dgefa.
	//
	//         each value should be set in a column.  conversely, should be
	//         the case that a value in a row will be retreived in moving
	//         down a column.
	//
	//         lda     integer
	//                 the leading dimension of the array  a .
	//
	//         n       integer
	//                 the order of the matrix  a .
	//
	//         ipvt    integer[n]
	//                 the pivot vector from dgefa.
	//
	//         b       double[n]
	//                 the right hand side vector.
	//
	//         job     integer
	//                 = 0         to solve  a*x = b ,
	//                 = nonzero   to solve  trans(a)*x = b  where
	//                             trans(a)  is the transpose.
	//
	//     on return
	//
	//        b       the solution vector  x .
	//
	//     error condition
	//
	//        a division by zero will occur if the input factor contains a
	//        zero on the diagonal.
	private static final void dgesl(double[][] a, int lda, int n, int[] ipvt, double[] b, int job) {
		double t;
		int k, kb, l, nm1;

		nm1 = n - 1;
		if (job == 0) {

			// job = 0 , solve a * x = b
			// first solve l*y = b
			if (nm1 >= 1) {
				for (k = 0; k < nm1; k++) {
					l = ipvt[k];
					t = b[l];
					if (l != k) {
						b[l] = b[k];
						b[k] = t;
					}
					daxpy(n - (k + 1), t, a[k], k + 1, 1, b, k + 1, 1);
				}
			}

			// now solve u*x = y
			for (kb = 0; kb < n; kb++) {
				k = n - (kb + 1);
				// In double arithmetic a zero diagonal yields Infinity or NaN here rather than an
				// exception.
				b[k] = b[k] / a[k][k];
				t = -b[k];
				// Column k above the diagonal updates b[0..k-1]. For k = 0, daxpy does nothing.
				daxpy(k, t, a[k], 0, 1, b, 0, 1);
			}
		} else {

			// job = nonzero, solve a'*x = b
			// first solve u'*y = b
			for (k = 0; k < n; k++) {
				t = ddot(k, a[k], 0, 1, b, 0, 1);
				b[k] = (b[k] - t) / a[k][k];
			}

			// now solve l'*x = y
			if (nm1 >= 1) {
				for (kb = 1; kb < nm1;kb++) {
					k = n - (kb + 1);
					b[k] = b[k] + ddot(n - (k + 1), a[k], k + 1, 1, b, k + 1, 1);
					l = ipvt[k];
					if (l != k) {
						t = b[l];
						b[l] = b[k];
						b[k] = t;
					}
				}
			}
		}
	}
	
	private static final double epslon(double x) {
		double a, b, c, eps;

		//     estimate unit roundoff in quantities of size x.
		//
		eps = 0.0f;
		// 4/3 is not exact in binary, so 3 * (4/3 - 1) misses 1 by a rounding error. In IEEE
		// double this comes to about 2.2e-16.
		a = 4.0 / 3.0;
		while (eps==0.0){
			b = a - 1.0;
			c = b + b + b;
			eps = abs(c - 1.0);
		}
		eps = eps * abs(x);
		return (eps);
	}

	//*==========================================================*
	//| dmxpy
	//*----------------------------------------------------------*
	//|   purpose:
	//|   multiply matrix m times vector x and add the result
	//|   to vector y.
	//|
	//|   parameters:
	//|
	//|   n1 integer, number of elements in vector y, and number of
	//|   rows in matrix m
	//|
	//|   y double precision[n1], vector of length n1 to which is
	//|   added the product m*x
	//|
	//|   n2 integer, number of elements in vector x, and number of
	//|   columns in matrix m
	//|
	//|   ldm integer, leading dimension of array m
	//|
	//|   x double precision[n2], vector of length n2
	//|
	//|   m double precision[ldm][n2], matrix of n1 rows and n2 columns
	//*==========================================================*
	private static final void dmxpy(int n1, double[] y, int n2, int ldm,
			double[] x, double[][] m) {

		for (int j = 0; j < n2; j++) {
			for (int i = 0; i < n1; i++) {
				// m[j] is column j, which matches the layout matgen builds.
				y[i] = y[i] + x[j] * m[j][i];
			}
		}
	}

	private static final double abs(double d) {
		// NaN returns NaN, and -0.0 returns -0.0.
		return (d >= 0) ? d : -d;
	}
}
