/* Stand-in for the ffmpeg library: runs Debian's ffmpeg program. */
package de;

/**
 * Told how the check that ffmpeg runs went: a() started, b() failed, c() succeeded, d() finished.
 */
public interface k_2 {
    void a();

    void b();

    void c();

    void d();
}
