heartparticle
- Image -
heart
