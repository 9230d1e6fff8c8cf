/*
 * Velocity classpath resource loader that runs every template through a byte-level state machine
 * before parsing. Lines whose first non-blank character is '#' lose their indentation. Unless such
 * a line starts with '##', it also gets '##' added before its line break, so Velocity reads the
 * line end as a comment. Other lines pass through unchanged, except that tabs in their indentation
 * become spaces. The buffer, bufferPos and state fields carry this state across reads, so one
 * stream instance serves one resource from start to end.
 */
package com.drarobex.youyajfx.service.render;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

public class CommentStrippingResourceLoader extends ClasspathResourceLoader	{

    public static class CommentStrippingInputStream extends FilterInputStream	{
        public CommentStrippingInputStream(InputStream in)	{
            super(in);
        }

        /**
         * Characters held back for the current line: the indentation and text still waiting on a
         * plain line, and either nothing or '##' on a directive line.
         */
        protected String buffer = "";
        protected int bufferPos = 0;
        protected ParseState state = ParseState.defstate;

        protected enum ParseState	{
            defstate,
            hash,
            comment,
            directive,
            schmoo,
            eol,
            eof;

            public static ParseState[] valuesCopy()	{
                return ParseState.values().clone();
            }

            public static ParseState fromName(String value)	{
                return ParseState.valueOf(ParseState.class, value);
            }
        };

        /**
         * Returns one byte per call and loops through states that take input without output.
         * Defstate collects indentation until the first other character shows what kind of line
         * this is, and eol and eof drain the buffer before the line break or end of stream.
         */
        @Override
        public int read() throws IOException {
            while (true)	{
                switch (state)	{
                    case hash:	{
                        int c = in.read();
                        switch (c)	{
                            case '#':	{//got ##, state-transition, and return #
                                state = ParseState.directive;
                                return c;
                            }
                            case -1:	{
                                state = ParseState.eof;
                                return -1;
                            }
                            default:	{
                                // A single '#' starts a directive, so '##' is queued to come out
                                // just before the newline; '#set($a=1)\n' comes out as
                                // '#set($a=1)##\n'.
                                buffer = "##";
                                state = ParseState.directive;
                                return c;
                            }
                        }
                    }
                    case directive:	{
                        int c = in.read();
                        if (c == '\n')	{
                            state = ParseState.eol;
                            continue;
                        }	else if (c == -1)	{
                            state = ParseState.eof;
                            continue;
                        }
                        return c;
                    }
                    case schmoo:	{//plain text line: buffer the char and emit the next buffered one
                        int c = in.read();
                        if (c == '\n')	{
                            state = ParseState.eol;
                            continue;
                        }
                        if (c == -1)	{
                            state = ParseState.eof;
                            continue;
                        }
                        // Each new byte is appended and the oldest held one returned, so output
                        // lags by the indentation. For '  ab\n', the read that takes 'b' returns
                        // the first space, then eol emits the second space, 'a', 'b' and the line
                        // break.
                        buffer += (char) c;
                        return buffer.charAt(bufferPos++);
                    }
                    case defstate:	{
                        int c = in.read();
                        switch (c)	{
                            case '\t':
                            case ' ':	{
                                // Indentation is held, each tab as one space, until the line's
                                // first other character decides whether to keep it.
                                buffer += ' ';
                                continue;//defstate
                            }
                            case -1:	{
                                state = ParseState.eof;
                                continue;
                            }
                            case '#':	{
                                state = ParseState.hash;
                                buffer = "";
                                bufferPos = 0;
                                // The held indentation is dropped, so directive lines start at
                                // column zero.
                                return c;
                            }
                            default:	{
                                buffer += (char) c;
                                state = ParseState.schmoo;
                                continue;
                            }
                        }
                    }
                    case eol:	{
                        if (bufferPos < buffer.length())   {
                            return buffer.charAt(bufferPos++);
                        }   else {
                            state = ParseState.defstate;
                            buffer = "";
                            bufferPos = 0;
                            return 10;//'\n'
                        }
                    }
                    case eof:	{
                        if (bufferPos < buffer.length())    {
                            return buffer.charAt(bufferPos++);
                        }   else {
                            return -1;
                        }
                    }
                }
            }
        }

        @Override
        public int read(byte[] bytes, int off, int len) throws IOException  {
            int total=0;
            while (len-- > 0)   {
                int c = read();
                if (c == -1)
                    return (total == 0)?-1:total;
                total++;
                bytes[off++] = (byte)c;
            }
            return total;
        }

        @Override
        public int read(byte[] bytes) throws IOException   {
            return read(bytes, 0, bytes.length);
        }

        @Override
        public boolean markSupported()    {
            return false;
        }
    }

    @Override
    public InputStream getResourceStream(String name)  {
        // Each resource loaded through this loader gets a fresh filtering stream with its own
        // state.
        final InputStream stream = super.getResourceStream(name);
        return new CommentStrippingInputStream(stream);
    }
}
