/*
 * Stand-in for the maker's native audio quality check (libqcjni), which can't be had here.
 * It reads a raw 16-bit little-endian mono PCM take and answers 1 when the take is fit, else
 * one of the codes KDCActivity explains. Every answer is computed from the samples:
 *   9001 format (unreadable file, not 16-bit, odd byte count, bad rate)
 *   9002 too short, 9009 too long
 *   9013 too loud (clipped samples), 9012 too quiet (no frame reaches the speech level)
 *   9004 noisy (speech against the noise floor below the given SNR)
 *   9007 no pause before the speech, 9008 no pause after it
 * Built by the Maven build with gcc and the JDK's JNI headers.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>

#define FRAME_MS 20
#define MIN_SECONDS 0.5
#define MAX_SECONDS 30.0
#define CLIP_LEVEL 32000
#define CLIP_SHARE 0.001      /* more than 0.1% of samples at the rails is too loud */
#define QUIET_RMS 300.0       /* about -40 dBFS: the loudest frame must reach this */
#define PAUSE_MS 100          /* quiet needed before and after the speech */

static int compare_double(const void *a, const void *b) {
    double x = *(const double *) a, y = *(const double *) b;
    return x < y ? -1 : x > y;
}

static int check(const char *path, int rate, int bits, int snr) {
    if (bits != 16 || rate <= 0)
        return 9001;
    FILE *f = fopen(path, "rb");
    if (f == NULL)
        return 9001;
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fseek(f, 0, SEEK_SET);
    if (size < 0 || size % 2 != 0) {
        fclose(f);
        return 9001;
    }
    long n = size / 2;
    short *s = malloc(n > 0 ? n * sizeof(short) : 1);
    if (s == NULL || (long) fread(s, sizeof(short), n, f) != n) {
        free(s);
        fclose(f);
        return 9001;
    }
    fclose(f);

    double seconds = (double) n / rate;
    int result = 1;
    long frame = (long) rate * FRAME_MS / 1000;
    long frames = frame > 0 ? n / frame : 0;
    if (seconds < MIN_SECONDS || frames < 1) {
        result = 9002;
    } else if (seconds > MAX_SECONDS) {
        result = 9009;
    } else {
        long clipped = 0;
        for (long i = 0; i < n; i++)
            if (abs(s[i]) >= CLIP_LEVEL)
                clipped++;
        double *rms = malloc(frames * sizeof(double));
        double *sorted = malloc(frames * sizeof(double));
        double loudest = 0;
        for (long k = 0; k < frames; k++) {
            double sum = 0;
            for (long i = k * frame; i < (k + 1) * frame; i++)
                sum += (double) s[i] * s[i];
            rms[k] = sorted[k] = sqrt(sum / frame);
            if (rms[k] > loudest)
                loudest = rms[k];
        }
        qsort(sorted, frames, sizeof(double), compare_double);
        double noise = sorted[frames / 10];          /* the quietest tenth: the noise floor */
        if (noise < 1)
            noise = 1;
        if (clipped > n * CLIP_SHARE) {
            result = 9013;
        } else if (loudest < QUIET_RMS) {
            result = 9012;
        } else if (20 * log10(loudest / noise) < snr) {
            result = 9004;
        } else {
            /* speech frames stand well above the floor, halfway between it and the peak in dB */
            double threshold = sqrt(loudest * noise);
            long first = -1, last = -1;
            for (long k = 0; k < frames; k++) {
                if (rms[k] >= threshold) {
                    if (first < 0)
                        first = k;
                    last = k;
                }
            }
            if (first * FRAME_MS < PAUSE_MS)
                result = 9007;
            else if ((frames - 1 - last) * FRAME_MS < PAUSE_MS)
                result = 9008;
        }
        free(rms);
        free(sorted);
    }
    free(s);
    return result;
}

JNIEXPORT jint JNICALL Java_com_ht_kdc_QC_checkAudio(JNIEnv *env, jclass cls, jstring path,
                                                      jint rate, jint bits, jint snr) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL)
        return 9001;
    int result = check(p, rate, bits, snr);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return result;
}
