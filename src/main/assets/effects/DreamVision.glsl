// DreamVision: soft glow blended over the image
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
const float S = 4.0 / 512.0;
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    vec4 g = texture2D(u_texture, v_texCoords + vec2(S, S)) + texture2D(u_texture, v_texCoords - vec2(S, S))
           + texture2D(u_texture, v_texCoords + vec2(S, -S)) + texture2D(u_texture, v_texCoords - vec2(S, -S));
    gl_FragColor = vec4(1.0 - (1.0 - c.rgb) * (1.0 - g.rgb * 0.15), c.a);
}
